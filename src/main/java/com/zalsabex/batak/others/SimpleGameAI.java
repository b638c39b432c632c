/*
 * Picks cards and estimates trick counts for computer players in a trick-taking game where spades
 * (kozValue) act as trump. Small helpers search an ArrayList<Card> by suit and number and return
 * either a new filtered list or an index, with -1 meaning no match. Two helpers compare a list
 * against the numbers 13 down to 1 of a suit to find the top card held or the top card missing.
 * The estimate runs kacMacaAlir, then eldekilerKacMacaAlir, then eldekiKozlarKacMacaAlir on one of
 * three hands read from the shared SimpleGameActivity. The play path runs kozKartOyna, then
 * playKozMaca, which returns an index into the hand and reads the game's cikan_kartlar to see
 * which numbers of a suit have already appeared.
 */
package com.zalsabex.batak.others;

import android.util.Log;

import com.zalsabex.batak.SimpleGameActivity;

import java.util.ArrayList;
import java.util.Random;

public class SimpleGameAI {
	/**
	 * Shared game state, set once in the constructor. It supplies the three computer hands and
	 * cikan_kartlar, which the play and estimate logic read on every call.
	 */
	private SimpleGameActivity theGame;
	public SimpleGameAI(SimpleGameActivity game)
	{
		theGame = game;
	}

	/**
	 * Builds a new list holding the same Card references in deck order and leaves the input
	 * untouched. The result is empty when no card matches.
	 */
	public ArrayList<Card> getCardsOfGivenTypeFromGivenDeck(ArrayList<Card> deckOfCards, int cardType)
	{
		ArrayList<Card> temp = new ArrayList<Card>();
		for(int i=0;i<deckOfCards.size();i++)
			if(deckOfCards.get(i).getCardType() == cardType)
				temp.add(deckOfCards.get(i));
		
		return temp;
	}
	/**
	 * The comparison is strict, so a card equal to value is left out. The bigger-than variant
	 * below works the same way with >.
	 */
	public ArrayList<Card> getCardsOfGivenTypeFromGivenDeck_smallerThanValue(ArrayList<Card> deckOfCards, int cardType, int value)
	{
		ArrayList<Card> temp = new ArrayList<Card>();
		for(int i=0;i<deckOfCards.size();i++)
			if(deckOfCards.get(i).getCardType() == cardType && deckOfCards.get(i).getCardNumber() < value)
				temp.add(deckOfCards.get(i));
		
		return temp;
	}
	public ArrayList<Card> getCardsOfGivenTypeFromGivenDeck_biggerThanValue(ArrayList<Card> deckOfCards, int cardType, int value)
	{
		ArrayList<Card> temp = new ArrayList<Card>();
		for(int i=0;i<deckOfCards.size();i++)
			if(deckOfCards.get(i).getCardType() == cardType && deckOfCards.get(i).getCardNumber() > value)
				temp.add(deckOfCards.get(i));
		
		return temp;
	}
	public int numberOfCardsOfGivenTypeInGivenDeck(ArrayList<Card> deckOfCards, int cardType)
	{
		return getCardsOfGivenTypeFromGivenDeck(deckOfCards, cardType).size();
	}
    /**
     * Returns the index of the lowest number, or -1 if nothing matches. A cardType of -1 matches
     * every suit. min starts at 99, so any real card qualifies. Because the test is a strict <, a
     * tie keeps the earliest index.
     */
    public int findMinCardOfGivenTypeFromGivenDeckOfCards(ArrayList<Card> deckOfCards, int cardType)
    {
    	int no = -1;
    	int min=99;
    	for(int i=0;i<deckOfCards.size();i++)
    	{
    		if(cardType == -1 || deckOfCards.get(i).getCardType() == cardType)
    		{
    			int deger = deckOfCards.get(i).getCardNumber();
    			if(deger < min)
    			{
    				min = deger;
    				no = i;
    			}
    		}
    	}
    	return no;
    }
    /**
     * This is the mirror of the minimum search. max starts at -1, so the first matching card
     * always sets it, and a tie keeps the earliest index.
     */
    public int findMaxCardOfGivenTypeFromGivenDeckOfCards(ArrayList<Card> deckOfCards, int cardType)
    {
    	int no = -1;
    	int max=-1;
    	for(int i=0;i<deckOfCards.size();i++)
    	{
    		if(cardType == -1 || deckOfCards.get(i).getCardType() == cardType)
    		{
    			int deger = deckOfCards.get(i).getCardNumber();
    			if(deger > max)
    			{
    				max = deger;
    				no = i;
    			}
    		}
    	}
    	return no;
    }
    /**
     * With cardType -1, every suit except kozType matches. A concrete cardType is matched as
     * given, even when it equals kozType.
     */
    public int findMinCardOfGivenTypeFromGivenDeckOfCards_excludingKoz(ArrayList<Card> deckOfCards, int cardType, int kozType)
    {
    	int no = -1;
    	int min=99;
    	for(int i=0;i<deckOfCards.size();i++)
    	{
    		if((cardType == -1 && deckOfCards.get(i).getCardType()!= kozType) || deckOfCards.get(i).getCardType() == cardType)
    		{
    			int deger = deckOfCards.get(i).getCardNumber();
    			if(deger < min)
    			{
    				min = deger;
    				no = i;
    			}
    		}
    	}
    	return no;
    }
    public int findMaxCardOfGivenTypeFromGivenDeckOfCards_excludingKoz(ArrayList<Card> deckOfCards, int cardType, int kozType)
    {
    	int no = -1;
    	int max=-1;
    	for(int i=0;i<deckOfCards.size();i++)
    	{
    		if((cardType == -1 && deckOfCards.get(i).getCardType()!= kozType) || deckOfCards.get(i).getCardType() == cardType)
    		{    			
    			int deger = deckOfCards.get(i).getCardNumber();
    			if(deger > max)
    			{
    				max = deger;
    				no = i;
    			}
    		}
    	}
    	return no;
    }
    /**
     * Finds the card of the suit just below value by tracking the smallest positive gap. For
     * example, with numbers 3, 7 and 9 and a value of 8, the 7 has gap 1 and the 3 has gap 5, so
     * the 7's index is returned. The result is -1 when nothing lies below value.
     */
    public int findMaxCardOfGivenTypeFromGivenDeckOfCards_smallerThanValue(ArrayList<Card> deckOfCards, int cardType, int value)
    {
    	int diff=99;
    	int no = -1;
    	for(int i=0;i<deckOfCards.size();i++)
    	{
    		if(deckOfCards.get(i).getCardType() == cardType)
    		{
    			int temp = deckOfCards.get(i).getCardNumber();
    			if(temp < value && value - temp < diff)
    			{
    				diff = value - temp;
    				no = i;
    			}
    		}
    	}
    	return no;
    }
    /**
     * Finds the card of the suit just above value. A value of -1 makes every card qualify, so the
     * call then returns the lowest card of the suit.
     */
    public int findMinCardOfGivenTypeFromGivenDeckOfCards_biggerThanValue(ArrayList<Card> deckOfCards, int cardType, int value)
    {
		int diff=99;
    	int no = -1;
    	for(int i=0;i<deckOfCards.size();i++)
    	{
    		if(deckOfCards.get(i).getCardType() == cardType)
    		{
    			int temp = deckOfCards.get(i).getCardNumber();
    			if(temp > value && temp - value < diff)
    			{
    				diff = temp - value;
    				no = i;
    			}
    		}
    	}
    	return no;
    }
    /**
     * Reports whether any card of kozType is present in the game's cikan_kartlar list.
     */
    public boolean kozCiktiMi(int kozType)
    {
		for(int i=0;i<theGame.cikan_kartlar.size();i++)
			if(theGame.cikan_kartlar.get(i).getCardType() == kozType)
				return true;
		
		return false;
    }
    /**
     * Tries numbers from 13 down and returns the first one found in the suit, so the highest held
     * number wins. The result is 0 when the suit is absent.
     */
    public int destedeOlanEnBuyukKartinNumarası(ArrayList<Card> deckOfCards, int cardType)
    {
    	for(int j=13;j>=1;j--)
	    	for(int i=0;i<deckOfCards.size();i++)
				if(deckOfCards.get(i).getCardType() == cardType && deckOfCards.get(i).getCardNumber() == j)
					return j;
    	
    	return 0;
    }
    /**
     * Returns the highest number of the suit that is absent from deckOfCards. Called with
     * cikan_kartlar, it gives the top card not yet in that list. For example, if 13 and 12 are
     * present it returns 11. It returns 0 only when all thirteen numbers are present.
     */
    public int destedeOlmayanEnBuyukKartinNumarası(ArrayList<Card> deckOfCards, int cardType)
    {
    	for(int j=13;j>=1;j--)
    	{
    		boolean exists_in_deck = false;
	    	for(int i=0;i<deckOfCards.size();i++)
	    		if(deckOfCards.get(i).getCardType() == cardType && deckOfCards.get(i).getCardNumber() == j)
	    			exists_in_deck = true;
	    	if(!exists_in_deck)
	    		return j;
    	}
    	
    	return 0;
    }
    /**
     * whose_turn must be 1, 2 or 3, which select the second, third and fourth player's hands. Any
     * other value leaves eldekiKartlar null for the calls that follow.
     */
    public int kacMacaAlir(int whose_turn)
    {
    	ArrayList<Card> eldekiKartlar = null;
    	if(whose_turn == 1)
    		eldekiKartlar = theGame.cards_of_second_player;
    	else if(whose_turn == 2)
    		eldekiKartlar = theGame.cards_of_third_player;
    	else if(whose_turn == 3)
    		eldekiKartlar = theGame.cards_of_fourth_player;
    	
    	int maxMaca = eldekilerKacMacaAlir(eldekiKartlar);
    	//eğer 0 ise, koz dışı renklerden biri hiç yoksa ya da tek kartsa 1 maça say
    	if(maxMaca == 0)
    	{
    		// Only the three non-spade suits are tallied. For example, a hand with no hearts lifts
    		// a zero estimate to 1.
    		int hearts = 0;
    		int clubs = 0;
    		int diamonds = 0;
    		for(int i=0; i<eldekiKartlar.size(); i++)
    		{
    			if(eldekiKartlar.get(i).getCardType() == Card.CLUBS)
    				clubs++;
    			else if(eldekiKartlar.get(i).getCardType() == Card.DIAMONDS)
    				diamonds++;
    			else if(eldekiKartlar.get(i).getCardType() == Card.HEARTS)
    				hearts++;
    		}
    		if((hearts == 0 || clubs == 0 || diamonds == 0) || (hearts == 1 || clubs == 1 || diamonds == 1))
    			maxMaca = 1; //1macaya garanti girebilir
    	}
    	
    	return maxMaca;
    }
    //eldekiler kac maca alir? pik haric A/K/Q en az 2 tanesi sende mi?
    public int eldekilerKacMacaAlir(ArrayList<Card> deckOfCards)
    {
    	// Because this is a freshly built list, the removals made in eldekiKozlarKacMacaAlir
    	// consume only this copy and never the hand.
    	ArrayList<Card> eldekiKozlar = getCardsOfGivenTypeFromGivenDeck(deckOfCards, Card.SPADES);
    	int as_count=0;
    	int papaz_kiz_count=0;
    	// Both arrays are ordered clubs, diamonds, hearts, spades. The consumer indexes eldekiler
    	// by a loop counter and compares that counter with Card.SPADES, so this order has to match
    	// the suit constants.
    	int[] eldekilerHaric = {13-numberOfCardsOfGivenTypeInGivenDeck(deckOfCards, Card.CLUBS), 13-numberOfCardsOfGivenTypeInGivenDeck(deckOfCards,Card.DIAMONDS), 13-numberOfCardsOfGivenTypeInGivenDeck(deckOfCards,Card.HEARTS), 13-numberOfCardsOfGivenTypeInGivenDeck(deckOfCards, Card.SPADES)};
    	int[] eldekiler = {numberOfCardsOfGivenTypeInGivenDeck(deckOfCards,Card.CLUBS), numberOfCardsOfGivenTypeInGivenDeck(deckOfCards,Card.DIAMONDS), numberOfCardsOfGivenTypeInGivenDeck(deckOfCards, Card.HEARTS), numberOfCardsOfGivenTypeInGivenDeck(deckOfCards,Card.SPADES)};
    	// Outside spades, each 13 counts as a full trick, while 12s and 11s are pooled into
    	// papaz_kiz_count.
    	for(int i=0;i<deckOfCards.size();i++)
    	{
    		if(deckOfCards.get(i).getCardType() != Card.SPADES)
    		{
    			if(deckOfCards.get(i).getCardNumber() == 13)
    				as_count++;
    			else if(deckOfCards.get(i).getCardNumber() == 12)
    				papaz_kiz_count++;
    			else if(deckOfCards.get(i).getCardNumber() == 11)
    				papaz_kiz_count++;
    		}
    	}
    	
    	int kacAlir = as_count;
    	// Integer division means the pooled 12s and 11s count one trick per pair. For example, 13
    	// of clubs plus 12 and 11 of hearts plus 12 of diamonds gives 1 + 3/2 = 2.
    	kacAlir += (papaz_kiz_count / 2);
    	
    	kacAlir += eldekiKozlarKacMacaAlir(eldekiKozlar, eldekilerHaric, eldekiler);
    	
    	return kacAlir;
    }
    /**
     * Counts tricks the spades are expected to take, and consumes kozCards while doing it. The
     * first loop looks at the last card of the list twice, against 13 and then 12: each match
     * counts one trick and removes that card, each miss removes the first card instead. The second
     * loop counts up to 3, 2 or 1 of the remaining spades as tricks for each non-spade suit with
     * 0, 1 or 2 cards in hand.
     */
    public int eldekiKozlarKacMacaAlir(ArrayList<Card> kozCards, int[] eldekilerHaric, int[] eldekiler)
    {
    	int count = 0;
    	int[] cardNumbers={13,12,11,10};
    	// Only cardNumbers[0] and cardNumbers[1] are read. As an example, with spades in list
    	// order 4, 9, 13: the first pass sees 13, counts 1 and removes it; the second pass sees 9,
    	// not 12, and drops the 4. That leaves only the 9.
    	for(int i=0;i<2;i++)
    	{
        	// An empty spade list ends the count early, so removing from an empty list never
        	// happens.
        	if(kozCards.isEmpty()) return count;
    		if(kozCards.get(kozCards.size() - 1).getCardNumber() == cardNumbers[i])
    		{
    			count++;
    			kozCards.remove(kozCards.size() - 1);
    		}
    		else
    			kozCards.remove(0);
    	}
    	// Continuing the example, if hearts has 1 card, then 3 - 1 = 2 spades may be counted. Only
    	// the 9 remains, so one more trick is added and the total is 2.
    	for(int i=0;i<4;i++)
    	{
        	if(kozCards.isEmpty()) return count;
    		if(i != Card.SPADES)
    		{
    			if(eldekiler[i] <= 2)
    			{
    				//el dışı çakmamız gereken renk
					int cakmaSayisi=3 - eldekiler[i];
					while(cakmaSayisi > 0 && kozCards.size() != 0)
					{
						kozCards.remove(0);
						count++;
						cakmaSayisi--;
					}
    			}
    		}
    	}
    	
    	return count;
    }
    
    /**
     * Picks the state from the table: state 1 when the table is empty (leading), state 2 when the
     * hand lacks the led suit, and state 3 otherwise. The returned value is an index into
     * cards_of_player.
     */
    public int kozKartOyna(ArrayList<Card> masadakiler, ArrayList<Card> cards_of_player)
    {
    	if(masadakiler.isEmpty())
    		return playKozMaca(1, cards_of_player, masadakiler);
    	else if(numberOfCardsOfGivenTypeInGivenDeck(cards_of_player, masadakiler.get(0).getCardType()) == 0)
    		return playKozMaca(2, cards_of_player, masadakiler); //kozmaça_kazanmaya_oyna
    	else
    		return playKozMaca(3, cards_of_player, masadakiler);
    }
    /**
     * Returns an index into elimdekiler. masadakiler holds the cards already on the table, with
     * the led card first.
     */
    public int playKozMaca(int state, ArrayList<Card> elimdekiler, ArrayList<Card> masadakiler)
    {
		int kozValue=Card.SPADES;
    	if(state==1)//liderim
    	{
    		int bendekiMaxKart;
    		// The highest spade is led only when no higher spade is missing from cikan_kartlar and
    		// at least one spade has already appeared there. Otherwise the choice falls through to
    		// the suit selection below.
    		if(numberOfCardsOfGivenTypeInGivenDeck(elimdekiler,kozValue) != 0)
    		{//koz_yada_renk_değiştir
				bendekiMaxKart = findMaxCardOfGivenTypeFromGivenDeckOfCards(elimdekiler, kozValue);
				int bendekiMaxKozDeger = elimdekiler.get(bendekiMaxKart).getCardNumber();
				//en büyük kozum bu mu? al oyna. değilse renk değiştirmeye bak.
				int kalanKozlarMaxDeger = destedeOlmayanEnBuyukKartinNumarası(theGame.cikan_kartlar, kozValue);
				if(bendekiMaxKozDeger == kalanKozlarMaxDeger && kozCiktiMi(kozValue))
					return bendekiMaxKart; //en büyük kozu koy
    		}
			
			int no=-1;
			// A suit's hand count plus its cikan_kartlar count can reach at most 13, so 14 lets
			// the first held non-spade suit qualify. A tie keeps the lower suit index.
			int min=14;
			for(int i=0;i<4;i++)
			{
				if(i!=kozValue && numberOfCardsOfGivenTypeInGivenDeck(elimdekiler, i)!=0)
				{
					// For example, 3 clubs in cikan_kartlar plus 4 in hand gives 7, which passes
					// the later min < 10 test.
					int toplamKart = numberOfCardsOfGivenTypeInGivenDeck(theGame.cikan_kartlar, i) + numberOfCardsOfGivenTypeInGivenDeck(elimdekiler, i);
					if(toplamKart < min)
					{
						min = toplamKart;
						no = i; //elde olan, çıkanlarla birlikte en az kartı olan koz dışı renk
					}
				}
			}
			if(min<10 && no!=-1)
			{//en min rengin bendeki max. kartını koy: pasla.
				bendekiMaxKart = findMaxCardOfGivenTypeFromGivenDeckOfCards(elimdekiler, no);
				int bendekiMaxKartDeger = elimdekiler.get(bendekiMaxKart).getCardNumber();
				//bendeki en büyük la oyna. eğer en değerliyse.. o an bu rengin en değerlisi
				//değilse bendekinin altındaki en yakın kartı oyna
				int buRenktenKalanlarMaxDeger = destedeOlmayanEnBuyukKartinNumarası(theGame.cikan_kartlar, no);
				// If the highest card of the chosen suit is also the top remaining one,
				// bendekiMaxKart keeps it and that card is led.
				if(bendekiMaxKartDeger != buRenktenKalanlarMaxDeger)
				{				
					int dusukKart = findMaxCardOfGivenTypeFromGivenDeckOfCards_smallerThanValue(elimdekiler, no, bendekiMaxKartDeger);
					// -1 here means the top card of the suit is also its lowest. The lead then
					// falls back to the lowest card overall, and spades are skipped until one has
					// appeared in cikan_kartlar.
					if(dusukKart==-1)
					{
						//en düşük kartı aç; koz çıkmadıysa koz hariç
						if(kozCiktiMi(kozValue))
							bendekiMaxKart = findMinCardOfGivenTypeFromGivenDeckOfCards(elimdekiler, -1);
						else
							bendekiMaxKart = findMinCardOfGivenTypeFromGivenDeckOfCards_excludingKoz(elimdekiler, -1, kozValue);
					}
					else
						bendekiMaxKart = dusukKart;
				}
			}else if(no==-1)
			{//elde kozdan başka renk yok
				// Reached only when the hand holds spades alone. The hand must not be empty,
				// because get(-1) would throw.
				bendekiMaxKart = findMaxCardOfGivenTypeFromGivenDeckOfCards(elimdekiler, kozValue);
				int bendekiMaxKozDeger = elimdekiler.get(bendekiMaxKart).getCardNumber();
				//en büyük kozum kalanların en büyüğü değilse en küçük kozu oyna
				int kalanKozlarMaxDeger = destedeOlmayanEnBuyukKartinNumarası(theGame.cikan_kartlar, kozValue);
				if(bendekiMaxKozDeger != kalanKozlarMaxDeger)
				{
					bendekiMaxKart = findMinCardOfGivenTypeFromGivenDeckOfCards(elimdekiler, kozValue);
				}
			}
			else //en düşük kartı aç; koz çıkmadıysa koz hariç
			{
				// Reached when every held non-spade suit totals 10 or more in hand plus
				// cikan_kartlar.
				if(kozCiktiMi(kozValue))
					bendekiMaxKart = findMinCardOfGivenTypeFromGivenDeckOfCards(elimdekiler, -1);
				else
					bendekiMaxKart = findMinCardOfGivenTypeFromGivenDeckOfCards_excludingKoz(elimdekiler, -1, kozValue);
			}
			return bendekiMaxKart;
    	}
    	else if(state==2)
    	{
			int donen_type = masadakiler.get(0).getCardType();
			if(numberOfCardsOfGivenTypeInGivenDeck(elimdekiler, kozValue)==0)
			{//koz yok elimizde atacağız
				// With no spade in hand, the lowest card of any suit is discarded.
				return findMinCardOfGivenTypeFromGivenDeckOfCards(elimdekiler, -1);
			}

			// This stays -1 when no spade is on the table, so any spade in hand counts as beating
			// it.
			int masadakiMaxKozDeger=-1;
			if(numberOfCardsOfGivenTypeInGivenDeck(masadakiler, kozValue)!=0)
			{//masada koz var. en büyüğünü bul
				int masadakiMaxKoz = findMaxCardOfGivenTypeFromGivenDeckOfCards(masadakiler, kozValue);
				masadakiMaxKozDeger = masadakiler.get(masadakiMaxKoz).getCardNumber();
			}
			int elimdekiYerdenBuyukKoz = findMinCardOfGivenTypeFromGivenDeckOfCards_biggerThanValue(elimdekiler, kozValue, masadakiMaxKozDeger);
			if(elimdekiYerdenBuyukKoz == -1)
			{//elde masadakinden büyük koz yoksa, en küçük kozu oyna
				// When no held spade beats the table, the lowest spade is given up.
				return findMinCardOfGivenTypeFromGivenDeckOfCards(elimdekiler, kozValue);
			}			

			// This counts only the led suit's cards in cikan_kartlar, not the hand.
			int toplamKart = numberOfCardsOfGivenTypeInGivenDeck(theGame.cikan_kartlar, donen_type);
			// Three cards on the table means this is the last play of the trick. The branch here
			// covers the earlier seats.
			if(masadakiler.size() !=3)
			{
				if(toplamKart<=10)
				{
					//masadakini geçen en küçük kozu at
					return findMinCardOfGivenTypeFromGivenDeckOfCards_biggerThanValue(elimdekiler, kozValue, masadakiMaxKozDeger);
				}
				else
				{
					//masadakini geçen kozlardan rastgele birini at
					ArrayList<Card> yerdenYuksekKozlar = getCardsOfGivenTypeFromGivenDeck_biggerThanValue(elimdekiler, kozValue, masadakiMaxKozDeger);
					// The random pick indexes the filtered list, so it is mapped back to a hand
					// index by matching cardID.
					Random rand = new Random();  
					int randomYuksek = rand.nextInt(yerdenYuksekKozlar.size());
					for(int i=0;i<elimdekiler.size();i++)
					{
						if(elimdekiler.get(i).getCardType() == kozValue && elimdekiler.get(i).getCardID() == yerdenYuksekKozlar.get(randomYuksek).getCardID())
							return i;
					}
				}
			}
			else//son oyuncuyuz
			{
				// In last seat, the cheapest spade that beats the table is enough.
				return findMinCardOfGivenTypeFromGivenDeckOfCards_biggerThanValue(elimdekiler, kozValue, masadakiMaxKozDeger);
			}
    	} else if(state==3)
    	{
    		int donen_type = masadakiler.get(0).getCardType();
    		if(donen_type != kozValue)
    		{
    			// With a spade already on the table, the lowest led-suit card above the table's
    			// top led-suit card is played, or else the lowest led-suit card.
    			if(numberOfCardsOfGivenTypeInGivenDeck(masadakiler, kozValue) != 0) //masada koz var
    			{ //yerdeki renkle yakalayabilir miyiz?
        			int masadakiMaxDonen = findMaxCardOfGivenTypeFromGivenDeckOfCards(masadakiler,donen_type);
        			int masadakiMaxDonenDeger = masadakiler.get(masadakiMaxDonen).getCardNumber();
        			int number = findMinCardOfGivenTypeFromGivenDeckOfCards_biggerThanValue(elimdekiler, donen_type, masadakiMaxDonenDeger);
        			if(number == -1)
        			{	
        				return findMinCardOfGivenTypeFromGivenDeckOfCards(elimdekiler, donen_type);
					}
        			 return number;
				}

				// In last seat, the lowest led-suit card above the table's top is played, or else
				// the lowest led-suit card.
				if(masadakiler.size()==3)
				{//son oyuncuyuz
	    			int masadakiMaxDonen = findMaxCardOfGivenTypeFromGivenDeckOfCards(masadakiler,donen_type);
	    			int masadakiMaxDonenDeger = masadakiler.get(masadakiMaxDonen).getCardNumber();
	    			int yuksekKart = findMinCardOfGivenTypeFromGivenDeckOfCards_biggerThanValue(elimdekiler, donen_type, masadakiMaxDonenDeger);
	    			if(yuksekKart == -1)
	    			{//geçemiyorsak en düşük kartı oyna.
	    				return findMinCardOfGivenTypeFromGivenDeckOfCards(elimdekiler, donen_type);
	    			}
	    			return yuksekKart;
				}
				else
				{
					int bendekiORenkCount = numberOfCardsOfGivenTypeInGivenDeck(elimdekiler, donen_type);
					int cikanlarORenkCount = numberOfCardsOfGivenTypeInGivenDeck(theGame.cikan_kartlar, donen_type);
	    			int masadakiMaxDonen = findMaxCardOfGivenTypeFromGivenDeckOfCards(masadakiler,donen_type);
	    			int masadakiMaxDonenDeger = masadakiler.get(masadakiMaxDonen).getCardNumber();
					// For example, 6 cards of the suit in hand plus 5 in cikan_kartlar gives 11,
					// which takes this branch.
					if(bendekiORenkCount+cikanlarORenkCount > 10)
					{//yakala
		    			int number = findMinCardOfGivenTypeFromGivenDeckOfCards_biggerThanValue(elimdekiler, masadakiler.get(0).getCardType(), masadakiMaxDonenDeger);
		    			if(number == -1)
		    			{//geçemiyorsak en düşüğü at
		    				return findMinCardOfGivenTypeFromGivenDeckOfCards(elimdekiler, donen_type);
	    				}
		    			return number;
					}
					else
					{
	    				int bendekiMax = findMaxCardOfGivenTypeFromGivenDeckOfCards(elimdekiler, donen_type);
	    				int bendekiMaxDeger = elimdekiler.get(bendekiMax).getCardNumber();
	    				//eğer bende en büyük de o an en büyükse bunu oyna yani
	    				int buRenktenKalanlarMaxDeger = destedeOlmayanEnBuyukKartinNumarası(theGame.cikan_kartlar, donen_type);
	    				// The top card is played only when it is both the highest number still
	    				// missing from cikan_kartlar and higher than the table's best card of the
	    				// suit.
	    				if(bendekiMaxDeger==buRenktenKalanlarMaxDeger && bendekiMaxDeger > masadakiMaxDonenDeger)
	    					return bendekiMax;
	    				
						//masadakini geçen en küçük kartı oyna
		    			int yuksekKart = findMinCardOfGivenTypeFromGivenDeckOfCards_biggerThanValue(elimdekiler, donen_type, masadakiMaxDonenDeger);
		    			if(yuksekKart == -1)
		    			{//geçemiyorsak en düşüğü at
		    				return findMinCardOfGivenTypeFromGivenDeckOfCards(elimdekiler, donen_type);
	    				}
		    			return yuksekKart;
					}
				}
			}else
			{
				// Spades were led, so masadakiler holds at least one spade and this index is never
				// -1.
				int masadakiMaxKoz = findMaxCardOfGivenTypeFromGivenDeckOfCards(masadakiler,kozValue);
				int masadakiMaxKozDeger = masadakiler.get(masadakiMaxKoz).getCardNumber();
				
				ArrayList<Card> yerdenBuyukKozlar = getCardsOfGivenTypeFromGivenDeck_biggerThanValue(elimdekiler, kozValue, masadakiMaxKozDeger);
				//eğer yerimizi koruyacak bir kozumuz yoksa, mecburi atıyoruz, büyük kozları vermeye gerek yok
				if(yerdenBuyukKozlar.size() == 0)
				{
					// When no held spade beats the table, the lowest spade is played and higher
					// spades are kept.
					return findMinCardOfGivenTypeFromGivenDeckOfCards(elimdekiler, kozValue);
				}
				else
				{
					// In last seat, the lowest spade that beats the table is played.
					if(masadakiler.size() == 3)
						return findMinCardOfGivenTypeFromGivenDeckOfCards_biggerThanValue(elimdekiler, kozValue, masadakiMaxKozDeger);
					int bendekiMaxKart = findMaxCardOfGivenTypeFromGivenDeckOfCards(elimdekiler, kozValue);
					int bendekiMaxKozDeger = elimdekiler.get(bendekiMaxKart).getCardNumber();
					int buRenktenKalanlarMaxDeger = destedeOlmayanEnBuyukKartinNumarası(theGame.cikan_kartlar, kozValue);
					// If the hand holds the highest spade still missing from cikan_kartlar, that
					// spade is played.
					if(bendekiMaxKozDeger==buRenktenKalanlarMaxDeger)
						return bendekiMaxKart; //kalanların en büyük kozu bizde
					//masadakini geçen kozlardan rastgele birini at
					Random rand = new Random();
					// As in state 2, a random beating spade is chosen and mapped back to its hand
					// index through cardID.
					int randomYuksek = rand.nextInt(yerdenBuyukKozlar.size());
					for(int i=0;i<elimdekiler.size();i++)
					{
						if(elimdekiler.get(i).getCardType() == kozValue && elimdekiler.get(i).getCardID() == yerdenBuyukKozlar.get(randomYuksek).getCardID())
							return i;
					}
				}
			}
    	}
    	
    	// This is reached when no branch returned, such as when state is outside 1 to 3 or the
    	// cardID lookup finds no match. The method then logs and returns index 0.
    	Log.v("simple_ai", "HATALI HAMLE");
    	return 0;
    }
}
