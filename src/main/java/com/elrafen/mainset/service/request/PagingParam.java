package com.elrafen.mainset.service.request;

/**
 * The type Paging param.
 */
public class PagingParam {
	/**
	 * amount.
	 */
	private Integer amount;

	/**
	 * offset.
	 */
	private Integer offset;

	/**
	 * Instantiates a new Paging param.
	 */
	public PagingParam() {
	}

	/**
	 * Instantiates a new Paging param.
	 *
	 * @param offset the offset
	 * @param amount the amount
	 */
	public PagingParam(int offset, int amount) {
		// The argument order is offset first, then amount.
		setOffset(offset);
		setAmount(amount);
	}

	/**
	 * Gets amount.
	 *
	 * @return the amount
	 */
	public int getAmount() {
		// Both fields are boxed and stay null until set, so the int getters need them set first.
		return amount;
	}

	/**
	 * Sets amount.
	 *
	 * @param amount the amount
	 */
	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * Gets offset.
	 *
	 * @return the offset
	 */
	public int getOffset() {
		return offset;
	}

	/**
	 * Sets offset.
	 *
	 * @param offset the offset
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}
}
