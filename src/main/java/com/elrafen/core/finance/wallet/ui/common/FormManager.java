/*
 * Tracks which position in a card list is chosen for each card usage, and for each position a
 * split-fee pair made of a commit flag and an amount, so a form can tell whether the user changed
 * anything. buildForm fills both live maps from the active payment methods and then copies them as
 * the baseline. The update methods edit the live maps and recompute isChanged against that
 * baseline. isValidate checks that a split-fee selection is complete, and getMapCardUsage turns
 * the chosen positions into card ids. buildForm must run before the change checks mean anything,
 * because they compare against its copies.
 */
package com.elrafen.core.finance.wallet.ui.common;

import android.util.Pair;

import com.elrafen.finance.model.Constants;
import com.elrafen.payment.interfaces.ICardInfo;
import com.elrafen.payment.interfaces.IPaymentMethodInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormManager {
    /**
     * Baseline copy made at the end of buildForm and null before then; HashMap.equals(null) is
     * false, so any update made before buildForm reports a change.
     */
    private Map<Constants.CARD_USAGE, Integer> originalCardsUsage;
    private Map<Integer, Pair<Boolean, Integer>> originalSplittFees;
    public boolean isChanged = false;
    private Map<Constants.CARD_USAGE, Integer> _mapCardUsage = new HashMap<>();
    private Map<Integer, Pair<Boolean, Integer>> _mapSplitFees = new HashMap<>();

    public void buildForm(List<IPaymentMethodInfo> activeCards, List<ICardInfo> cards) {
        // Both this reset and the one after the loop are needed, because the update calls inside
        // the loop compare against the old or null baselines and can leave isChanged true.
        isChanged = false;
        _mapCardUsage.clear();
        _mapSplitFees.clear();
        for (IPaymentMethodInfo info : activeCards) {
            if (info.getCardUsages() != null && info.getCardUsages().length > 0) {
                List<Constants.CARD_USAGE> usages = Arrays.asList(info.getCardUsages());
                for (Constants.CARD_USAGE usage : usages) {
                    // The position comes from an equality lookup in cards; when the method is not
                    // found it is -1, and updateSelectedUsage then stores nothing for that usage.
                    int index = cards.indexOf(info);
                    updateSelectedUsage(usage, index);
                    Pair<Boolean, Integer> splitValue = info.getSplitValue();
                    if (usage == Constants.CARD_USAGE.SPLIT_FEES && splitValue != null) {
                        updateSplitFee(index, splitValue.first, splitValue.second);
                    }
                }
            }
        }
        // Copied after the loop so that later edits to the live maps do not alter the baseline.
        originalCardsUsage = new HashMap<>(_mapCardUsage);
        originalSplittFees = new HashMap<>(_mapSplitFees);
        isChanged = false;
    }

    public Integer getSplitFeeValue(int index) {
        if (_mapSplitFees.containsKey(index)) {
            return _mapSplitFees.get(index).second;
        }
        // A position with no split-fee entry reads as amount 0, matching the default used by
        // updateSplitFeeCommit.
        return 0;
    }

    public boolean getSplitFeeCommited(int index) {
        if (_mapSplitFees.containsKey(index)) {
            return _mapSplitFees.get(index).first;
        }
        return false;
    }

    public Pair<Boolean, Integer> getSplitFee(int index) {
        if (_mapSplitFees.containsKey(index)) {
            return _mapSplitFees.get(index);
        }
        return null;
    }

    public void updateSplitFeeValue(int index, Integer value) {
        Pair<Boolean, Integer> item = _mapSplitFees.get(index);
        // Keeps the stored commit flag, or false when the position has no entry yet.
        updateSplitFee(index, item != null ? item.first : false, value);
    }

    public void updateSplitFeeCommit(int index, Boolean isCommit) {
        Pair<Boolean, Integer> item = _mapSplitFees.get(index);
        // Keeps the stored amount, or 0 when the position has no entry yet.
        updateSplitFee(index, isCommit, item != null ? item.second : 0);
    }

    public void updateSplitFee(int index, boolean isCommit, Integer value) {
        _mapSplitFees.put(index, new Pair<>(isCommit, value));
        // Sets isChanged from both the usage and the split-fee comparisons.
        isChanged = !_mapCardUsage.equals(originalCardsUsage) || checkSplitFeeChanged();
    }

    public void updateSelectedUsage(Constants.CARD_USAGE usage, int index) {
        // -1 means deselect and removes the usage; any other index overwrites it, so each usage
        // points to at most one position.
        if (index == -1 && _mapCardUsage.containsKey(usage)) {
            _mapCardUsage.remove(usage);
        } else if(index != -1){
            _mapCardUsage.put(usage, index);
        }
        // Only usages are compared here, so a split-fee difference set earlier is not kept in
        // isChanged by this call.
        isChanged = !_mapCardUsage.equals(originalCardsUsage);
    }

    /**
     * Reports a split-fee change only while SPLIT_FEES is selected. For example, baseline
     * {2:(true,5)} and live {2:(true,7)} have the same size and the same key, but the pairs
     * differ, so this returns true; a size difference returns true at once.
     */
    private boolean checkSplitFeeChanged() {
        if (originalSplittFees != null && _mapCardUsage != null && _mapCardUsage.containsKey(Constants.CARD_USAGE.SPLIT_FEES)) {
            if (originalSplittFees.size() != _mapSplitFees.size()) {
                return true;
            } else {
                int selectedIndex = _mapCardUsage.get(Constants.CARD_USAGE.SPLIT_FEES);
                Pair<Boolean, Integer> selected = _mapSplitFees.get(selectedIndex);
                // Takes whichever key the baseline HashMap iterates first; with a one-entry
                // baseline that is its only position.
                Integer originalKey = originalSplittFees.keySet().toArray(new Integer[0])[0];
                Pair<Boolean, Integer> original = originalSplittFees.get(originalKey);
                if (selectedIndex != originalKey || !selected.equals(original))
                    return true;
            }
        }
        return false;
    }

    public Integer getCardUsageItemPotision(Constants.CARD_USAGE usage) {
        return _mapCardUsage.containsKey(usage) ? _mapCardUsage.get(usage) : -1;
    }

    /**
     * Valid unless SPLIT_FEES is selected and its position has no pair, is not committed, or has
     * amount 0; for example (true,0) fails and (true,5) passes.
     */
    public boolean isValidate() {
        if (_mapCardUsage.containsKey(Constants.CARD_USAGE.SPLIT_FEES)) {
            int selectedIndex = _mapCardUsage.get(Constants.CARD_USAGE.SPLIT_FEES);
            Pair<Boolean, Integer> selected = _mapSplitFees.get(selectedIndex);
            if (selected == null || !selected.first || selected.second == 0)
                return false;
            }

        return true;
    }

    /**
     * Converts usage to position into usage to card id; positions at or past cards.size() are
     * dropped, and -1 never occurs because updateSelectedUsage does not store it.
     */
    public Map<Constants.CARD_USAGE, Integer> getMapCardUsage(List<ICardInfo> cards) {
        Map<Constants.CARD_USAGE, Integer> accountCard = new HashMap<>();
        for (Map.Entry<Constants.CARD_USAGE, Integer> entry : _mapCardUsage.entrySet())
        {
            if (entry.getValue() < cards.size()) {
                ICardInfo item = cards.get(entry.getValue());
                accountCard.put(entry.getKey(), item.getId());
            }
        }
        return accountCard;
    }
}
