/*
 * Turns a card ID from 1 to 52 into a rank, a suit and an Android drawable resource, all set once
 * in the constructor and read back through getters. IDs run suit by suit in blocks of thirteen, so
 * arithmetic on the ID gives rank and suit, while the drawable is picked by matching the ID one to
 * one.
 */
package com.zalsabex.batak.others;

import com.zalsabex.batak.R;

public class Card {

	/**
	 * Suit codes, equal to the values cardType takes for the ID blocks 1–13, 14–26, 27–39 and
	 * 40–52.
	 */
	public static final int CLUBS = 0;
	public static final int DIAMONDS = 1;
	public static final int HEARTS = 2;
	public static final int SPADES = 3;

	private int cardID;
	private int cardNumber; //1 for the two up to 12 for the king and 13 for the ace
	private int cardType; //Clubs, Diamonds, Hearts, Spades (0, 1, 2, 3)

	/**
	 * Resource ID of the card image; keeps the int default 0 when the constructor's ID matches no
	 * branch.
	 */
	private int drawableID;

	public Card(int ID) {
		cardID = ID;
		// The remainder gives the rank within a block of thirteen; the last card of each block
		// yields 0, which the next step turns into 13, e.g. ID 26 gives 0 and then 13.
		cardNumber = ID % 13;

		if(cardNumber == 0) {
			cardNumber = 13;
		}

		// Subtracting one before dividing keeps each block's last card in its own suit: ID 26
		// gives 25/13 = 1, DIAMONDS, while ID 27 gives 26/13 = 2, HEARTS.
		cardType = (ID-1)/13;

		// Each ID from 1 to 52 maps to the drawable with the same number; any other ID passes
		// every branch.
		if (ID == 1) {
			drawableID = R.drawable.card1;
		}else if (ID == 2) {
			drawableID = R.drawable.card2;
		}else if (ID == 3) {
			drawableID = R.drawable.card3;
		}else if (ID == 4) {
			drawableID = R.drawable.card4;
		}else if (ID == 5) {
			drawableID = R.drawable.card5;
		}else if (ID == 6) {
			drawableID = R.drawable.card6;
		}else if (ID == 7) {
			drawableID = R.drawable.card7;
		}else if (ID == 8) {
			drawableID = R.drawable.card8;
		}else if (ID == 9) {
			drawableID = R.drawable.card9;
		}else if (ID == 10) {
			drawableID = R.drawable.card10;
		}else if (ID == 11) {
			drawableID = R.drawable.card11;
		}else if (ID == 12) {
			drawableID = R.drawable.card12;
		}else if (ID == 13) {
			drawableID = R.drawable.card13;
		}else if (ID == 14) {
			drawableID = R.drawable.card14;
		}else if (ID == 15) {
			drawableID = R.drawable.card15;
		}else if (ID == 16) {
			drawableID = R.drawable.card16;
		}else if (ID == 17) {
			drawableID = R.drawable.card17;
		}else if (ID == 18) {
			drawableID = R.drawable.card18;
		}else if (ID == 19) {
			drawableID = R.drawable.card19;
		}else if (ID == 20) {
			drawableID = R.drawable.card20;
		}else if (ID == 21) {
			drawableID = R.drawable.card21;
		}else if (ID == 22) {
			drawableID = R.drawable.card22;
		}else if (ID == 23) {
			drawableID = R.drawable.card23;
		}else if (ID == 24) {
			drawableID = R.drawable.card24;
		}else if (ID == 25) {
			drawableID = R.drawable.card25;
		}else if (ID == 26) {
			drawableID = R.drawable.card26;
		}else if (ID == 27) {
			drawableID = R.drawable.card27;
		}else if (ID == 28) {
			drawableID = R.drawable.card28;
		}else if (ID == 29) {
			drawableID = R.drawable.card29;
		}else if (ID == 30) {
			drawableID = R.drawable.card30;
		}else if (ID == 31) {
			drawableID = R.drawable.card31;
		}else if (ID == 32) {
			drawableID = R.drawable.card32;
		}else if (ID == 33) {
			drawableID = R.drawable.card33;
		}else if (ID == 34) {
			drawableID = R.drawable.card34;
		}else if (ID == 35) {
			drawableID = R.drawable.card35;
		}else if (ID == 36) {
			drawableID = R.drawable.card36;
		}else if (ID == 37) {
			drawableID = R.drawable.card37;
		}else if (ID == 38) {
			drawableID = R.drawable.card38;
		}else if (ID == 39) {
			drawableID = R.drawable.card39;
		}else if (ID == 40) {
			drawableID = R.drawable.card40;
		}else if (ID == 41) {
			drawableID = R.drawable.card41;
		}else if (ID == 42) {
			drawableID = R.drawable.card42;
		}else if (ID == 43) {
			drawableID = R.drawable.card43;
		}else if (ID == 44) {
			drawableID = R.drawable.card44;
		}else if (ID == 45) {
			drawableID = R.drawable.card45;
		}else if (ID == 46) {
			drawableID = R.drawable.card46;
		}else if (ID == 47) {
			drawableID = R.drawable.card47;
		}else if (ID == 48) {
			drawableID = R.drawable.card48;
		}else if (ID == 49) {
			drawableID = R.drawable.card49;
		}else if (ID == 50) {
			drawableID = R.drawable.card50;
		}else if (ID == 51) {
			drawableID = R.drawable.card51;
		}else if (ID == 52) {
			drawableID = R.drawable.card52;
		}
	}

	public int getDrawableID() {
		return drawableID;
	}

	public int getCardNumber() {
		return cardNumber;
	}

	/**
	 * Returns the ID given to the constructor, from which rank and suit were derived.
	 */
	public int getCardID() {
		return cardID;
	}

	public int getCardType() {
		return cardType;
	}
}
