/*
 * Models a stored-payment wallet for one account: credit cards, ACH accounts, flags for removal
 * and auto-pay enrollment, and an EPM configuration. Card lookups read that configuration to find
 * the preferred on-demand card and to tag a card's usages. When they fall back to the first card,
 * credit cards come before ACH entries.
 */
package com.elrafen.finance.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.payment.interfaces.ICardInfo;

import java.util.ArrayList;
import java.util.List;

public class Wallet extends ODObject {

	private int accountId;
	private boolean isACHInfoAvailable;
	private boolean removeCCDisabled;
	private boolean removeAchDisabled;
	private boolean autoPayEnrollmentVisible;
	private EPMConfig epmConfig;
	
	/**
	 * Gson reads this list from either the cardList or the creditCardInfoList key and writes it as
	 * cardList.
	 */
	@SerializedName(value = "cardList", alternate = "creditCardInfoList")
	private List<CreditCardInfo> creditCardInfoList; 

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public List<CreditCardInfo> getCreditCardInfoList() {
		return creditCardInfoList;
	}

	public void setCreditCardInfoList(List<CreditCardInfo> creditCardInfoList) {
		this.creditCardInfoList = creditCardInfoList;
	}

	public boolean isACHInfoAvailable() {
		return isACHInfoAvailable;
	}

	public void setACHInfoAvailable(boolean isACHInfoAvailable) {
		this.isACHInfoAvailable = isACHInfoAvailable;
	}

	public List<ACHInfo> getAchInfoList() {
		return achInfoList;
	}

	public void setAchInfoList(List<ACHInfo> achInfoList) {
		this.achInfoList = achInfoList;
	}
	
	private List<ACHInfo> achInfoList;
	
	/**
	 * ACH entries count only when isACHInfoAvailable is set, while any credit card counts
	 * regardless of that flag.
	 */
	public boolean hasPaymentMethod(){
		return (isACHInfoAvailable && achInfoList != null && achInfoList.size()>0) || (creditCardInfoList != null && creditCardInfoList.size() > 0);
		
	}

	public EPMConfig getEpmConfig() {
		return epmConfig;
	}

	/**
	 * Returns an empty list when epmConfig is null. AUTO_PAY is added when the config marks the
	 * card for auto-pay or when ccId matches the first card. With cards 7 and 9, ccId 7 gets
	 * AUTO_PAY even if the config does not mark it.
	 */
	public List<Constants.CARD_USAGE> getCardUsagesByCardId(int ccId) {
		List<Constants.CARD_USAGE> result = new ArrayList<>();

		ICardInfo card = getFirstCard();
		if(epmConfig != null){
			if (epmConfig.isOnDemandUsage(ccId)) {
				result.add(Constants.CARD_USAGE.ON_DEMAND_PAYMENT);
			}
			if (epmConfig.isAutoPayUsage(ccId) || card != null && ccId==card.getId()) {
				result.add(Constants.CARD_USAGE.AUTO_PAY);
			}
		}

		return result;
	}

	public boolean isRemoveCCDisabled() {
		return removeCCDisabled;
	}

	public boolean isAutoPayEnrollmentVisible() {
		return autoPayEnrollmentVisible;
	}

	public boolean isAutoPayEnrollmentSelected() {
		return epmConfig.isAutoPayEnrollmentSelected();
	}

	public boolean isAutoPayEnrollmentRequired() {
		return epmConfig.isAutoPayEnrollmentRequired();
	}

	/**
	 * A token id of 0, or no config, means no preference and gives null. Otherwise credit cards
	 * are searched before ACH entries, and a match in neither also gives null.
	 */
	public ICardInfo getPreferredCard() {
		int cardId = this.getEpmConfig() == null ? 0 : this.getEpmConfig().getOndemandAccountVaultTokenId();
		if (cardId != 0) {
			if (creditCardInfoList != null && creditCardInfoList.size() > 0) {
				for (CreditCardInfo ccc : creditCardInfoList) {
					if (ccc.getId() == cardId) {
						return ccc;
					}
				}
			}
			if (achInfoList != null && achInfoList.size() > 0) {
				for (ACHInfo ach : achInfoList) {
					if (ach.getId() == cardId) {
						return ach;
					}
				}
			}
		}
		return null;
	}

	public ICardInfo getFirstCard() {
		if (creditCardInfoList != null && creditCardInfoList.size() > 0) {
			return creditCardInfoList.get(0);
		}
		if (achInfoList != null && achInfoList.size() > 0) {
			return achInfoList.get(0);
		}
		return null;
	}

	public boolean isRemoveAchDisabled() {
		return true;
	}
}
