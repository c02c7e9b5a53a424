package com.telmevio.ecdemo.ui.chatting.model;

/**
 * The kinds of chat rows; the ordinal is the list's view type. Each names its row class, of which the adapter
 * makes one row per type.
 */
public enum ChattingRowType {
	DESCRIPTION_ROW_RECEIVED("DescriptionRxRow"),
	DESCRIPTION_ROW_TRANSMIT("DescriptionTxRow");

	private final String mRowClass;

	ChattingRowType(String rowClass) {
		mRowClass = rowClass;
	}

	public IChattingRow newRow() throws Exception {
		return (IChattingRow) Class.forName(ChattingRowType.class.getPackage().getName() + "." + mRowClass)
				.getConstructor(int.class).newInstance(ordinal());
	}
}
