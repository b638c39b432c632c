/*
 * Chooses bids and card plays for the computer players of a trick-taking card game with a trump
 * suit, using lists of Card objects and the shared game activity. Bidding starts at kacAlir, which
 * uses eldekilerKacKozAlir and eldekiKozlarKacAlir to estimate tricks with each suit as trump and
 * returns the best suit with its estimate. Playing starts at kozKartOyna, which sorts the
 * situation into a lead, a void in the led suit, or following suit, and hands off to playKozMaca.
 * The play logic reads the activity's list of already played cards to tell which remaining card of
 * a suit is highest. The find helpers return an index into the list they are given, or -1 when
 * nothing matches.
 */
package com.zalsabex.batak.others;

import android.util.Log;

import com.zalsabex.batak.AuctionGameActivity;

import java.util.ArrayList;
import java.util.Random;

public class AuctionGameAI {

    /**
     * Holds the game activity. kozCiktiMi and playKozMaca read its played-card list, and kacAlir
     * reads the second, third and fourth players' hands from it, so every call sees the activity's
     * state at that moment.
     */
    private AuctionGameActivity   theGame;


    public AuctionGameAI(AuctionGameActivity game)
    {
        theGame = game;
    }

    /**
     * Builds a new list of the given suit's cards in their original order. The Card objects are
     * shared with the source, but removing from the result leaves the source deck unchanged.
     */
    public ArrayList<Card> getCardsOfGivenTypeFromGivenDeck(ArrayList<Card> deckOfCards,int cardType){
        ArrayList<Card> temp = new ArrayList<Card>();
        for (int i=0;i<deckOfCards.size();i++)
        {
            if ( deckOfCards.get(i).getCardType() == cardType)
            {
                temp.add(deckOfCards.get(i));
            }
        }
        return temp;
    }

    /**
     * The test is strictly smaller, so a card equal to value is left out; passing a card's own
     * number returns every lower card of that suit.
     */
    public ArrayList<Card> getCardsOfGivenTypeFromGivenDeck_smallerThanValue(ArrayList<Card> deckOfCards,int cardType,int value){
        ArrayList<Card> temp = new ArrayList<Card>();
        for (int i=0;i<deckOfCards.size();i++)
        {
            if ( deckOfCards.get(i).getCardType() == cardType
                    && deckOfCards.get(i).getCardNumber() < value) // kendinden küçük hepsini getirir
            {
                temp.add(deckOfCards.get(i));
            }
        }
        return temp;
    }


    /**
     * The test is strictly greater, so with value -1 every card of the suit qualifies; state 2 of
     * playKozMaca relies on this when no trump is on the table.
     */
    public ArrayList<Card> getCardsOfGivenTypeFromGivenDeck_biggerThanValue(ArrayList<Card> deckOfCards,int cardType,int value){
        ArrayList<Card> temp = new ArrayList<Card>();
        for (int i=0;i<deckOfCards.size();i++)
        {
            if ( deckOfCards.get(i).getCardType() == cardType
                    && deckOfCards.get(i).getCardNumber() > value) // kendinden büyük hepsini getirir
            {
                temp.add(deckOfCards.get(i));
            }
        }
        return temp;
    }

    public int numberOfCardsOfGivenTypeInGivenDeck(ArrayList<Card> deckOfCards,int cardType){
        return getCardsOfGivenTypeFromGivenDeck(deckOfCards,cardType).size();
    }

    /**
     * Returns the index of the lowest card of cardType, or of any suit when cardType is -1. Ties
     * keep the earliest index because the comparison is strict, and the start value 99 assumes
     * card numbers stay below 99. An empty deck, or one with no card of that suit, gives -1.
     */
    public int findMinCardOfGivenTypeFromGivenDeckOfCards(ArrayList<Card> deckOfCards,int cardType){
        int no = -1; int deger; int min = 99;
        for (int i=0;i<deckOfCards.size();i++)
        {
            if (cardType == -1 || deckOfCards.get(i).getCardType() == cardType) {
                deger = deckOfCards.get(i).getCardNumber();
                if (deger < min) {
                    min = deger;
                    no = i;
                }
            }
        }
        return no;
    }

    /**
     * Mirrors the minimum search, starting from -1 so any number of 0 or more can win; on ties the
     * first card found is kept.
     */
    public int findMaxCardOfGivenTypeFromGivenDeckOfCards(ArrayList<Card> deckOfCards,int cardType){
        int no = -1; int deger; int max = -1;
        for (int i=0;i<deckOfCards.size();i++)
        {
            if (cardType == -1 || deckOfCards.get(i).getCardType() == cardType) {
                deger = deckOfCards.get(i).getCardNumber();
                if (deger > max) {
                    max = deger;
                    no = i;
                }
            }
        }
        return no;
    }


    /**
     * With cardType -1, every suit except kozType counts; with a real suit, only that suit counts
     * and kozType has no effect. A hand holding nothing but trumps, searched with -1, gives -1.
     */
    public int findMinCardOfGivenTypeFromGivenDeckOfCards_excludingKoz(ArrayList<Card> deckOfCards,int cardType,int kozType){
        int no = -1; int deger; int min = 99;
        for (int i=0;i<deckOfCards.size();i++)
        {
            if ( (cardType == -1 && deckOfCards.get(i).getCardType() != kozType) || deckOfCards.get(i).getCardType() == cardType) {
                deger = deckOfCards.get(i).getCardNumber();
                if (deger < min) {
                    min = deger;
                    no = i;
                }
            }
        }
        return no;
    }

    /**
     * Uses the same filter as the minimum variant above but keeps the highest number instead.
     */
    public int findMaxCardOfGivenTypeFromGivenDeckOfCards_excludingKoz(ArrayList<Card> deckOfCards,int cardType,int kozType){
        int no = -1; int deger; int max = -1;
        for (int i=0;i<deckOfCards.size();i++)
        {
            if ( (cardType == -1 && deckOfCards.get(i).getCardType() != kozType) || deckOfCards.get(i).getCardType() == cardType) {
                deger = deckOfCards.get(i).getCardNumber();
                if (deger > max) {
                    max = deger;
                    no = i;
                }
            }
        }
        return no;
    }


    /**
     * Finds the suit's card closest below value, i.e. the highest card under it. Example: value 10
     * with cards 4 and 8 gives gaps 6 and 2, so the 8's index is returned; a card equal to value
     * is skipped, and -1 means no card is lower.
     */
    public int findMaxCardOfGivenTypeFromGivenDeckOfCards_smallerThanValue(ArrayList<Card> deckOfCards, int cardType, int value){
        int fark = 99; int no = -1; int temp;
        for (int i=0;i<deckOfCards.size();i++)
        {
            if (deckOfCards.get(i).getCardType() == cardType) {
                temp = deckOfCards.get(i).getCardNumber();
                if (temp < value && value - temp < fark )
                {
                    fark = value - temp;
                    no = i;
                }
            }
        }
        return no;
    }

    /**
     * Finds the cheapest card of the suit that still beats value. Example: value 9 with cards 13
     * and 11 gives gaps 4 and 2, so the 11's index is returned; -1 means nothing beats value.
     */
    public int findMinCardOfGivenTypeFromGivenDeckOfCards_biggerThanValue(ArrayList<Card> deckOfCards,int cardType,int value){
        int fark = 99; int no = -1; int temp;
        for (int i=0;i<deckOfCards.size();i++)
        {
            if (deckOfCards.get(i).getCardType() == cardType) {
                temp = deckOfCards.get(i).getCardNumber();
                if (temp > value && temp - value < fark )
                {
                    fark = temp-value;
                    no = i;
                }
            }
        }
        return no;
    }




    /**
     * Returns true as soon as any card in the activity's played-card list has the trump suit; an
     * empty list gives false.
     */
    public boolean kozCiktiMi(int kozType){

        for (int i=0;i<theGame.cikan_kartlar.size();i++) {
            if (theGame.cikan_kartlar.get(i).getCardType() == kozType){
                return true;
            }
        }
        return false;
    }


    /**
     * Scans numbers from 13 down to 1 and returns the first one the deck holds in that suit, i.e.
     * the highest held number, or 0 when the suit is absent.
     */
    public int destedeOlanEnBuyukKartinNumarası(ArrayList<Card> deckOfCards,int cardType)
    {
        for (int j=13;j>=1;j--) {
            for (int i=0;i<deckOfCards.size();i++)
            {
                if (  deckOfCards.get(i).getCardType() == cardType
                        && deckOfCards.get(i).getCardNumber() == j )
                {
                    return j;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the highest number from 13 down to 1 of the suit that is not in the deck, or 0 when
     * all thirteen are present. Called on the played-card list, it gives the highest card of the
     * suit still out: with the 13 and 12 played it returns 11, so a hand holding the 11 holds the
     * top remaining card.
     */
    public int destedeOlmayanEnBuyukKartinNumarası(ArrayList<Card> deckOfCards,int cardType)
    {
        for (int j=13;j>=1;j--) {
            boolean exists_in_deck = false;
            for (int i=0;i<deckOfCards.size();i++)
            {
                if (  deckOfCards.get(i).getCardType() == cardType
                        && deckOfCards.get(i).getCardNumber() == j )
                {
                    exists_in_deck = true;
                }
            }
            if (!exists_in_deck) return j;
        }
        return 0;
    }


    /**
     * whose_turn 1, 2 and 3 select the second, third and fourth player's hand. Returns a
     * two-element array of suit and estimated trick count for the suit with the best estimate;
     * ties go to clubs, then diamonds, hearts and spades, because each test uses >= and the first
     * test that passes returns.
     */
    public int[] kacAlir(int whose_turn)
    {
        ArrayList<Card> eldekiKartlar = null;
        if (whose_turn == 1) eldekiKartlar = theGame.cards_of_second_player;
        else if (whose_turn == 2) eldekiKartlar = theGame.cards_of_third_player;
        else if (whose_turn == 3) eldekiKartlar = theGame.cards_of_fourth_player;
        int h1 = eldekilerKacKozAlir(eldekiKartlar,Card.CLUBS);
        int h2 = eldekilerKacKozAlir(eldekiKartlar,Card.DIAMONDS);
        int h3 = eldekilerKacKozAlir(eldekiKartlar,Card.HEARTS);
        int h4 = eldekilerKacKozAlir(eldekiKartlar,Card.SPADES);
        if (h1>=h2 && h1>=h3 && h1>= h4) return  new int[] {Card.CLUBS, h1};
        if (h2>=h1 && h2>=h3 && h2>= h4) return  new int[] {Card.DIAMONDS, h2};
        if (h3>=h1 && h3>=h2 && h3>= h4) return  new int[] {Card.HEARTS, h3};
        if (h4>=h1 && h4>=h2 && h4>= h3) return  new int[] {Card.SPADES, h4};
        return null;
    }



    /**
     * Estimates how many tricks the hand takes with koz_type as trump, adding the side-suit count
     * from the loop below to the trump count from eldekiKozlarKacAlir. It passes a fresh list of
     * trumps because eldekiKozlarKacAlir removes cards from the list it receives.
     */
    public int eldekilerKacKozAlir(ArrayList<Card> deckOfCards,int koz_type)
    {
        ArrayList<Card> eldekiKozlar = getCardsOfGivenTypeFromGivenDeck(deckOfCards,koz_type);
        int as_count = 0, papaz_kiz_count = 0;
        int kacAlir;
        int[] eldekilerHaric = {13 - numberOfCardsOfGivenTypeInGivenDeck(deckOfCards,Card.CLUBS),
                13 - numberOfCardsOfGivenTypeInGivenDeck(deckOfCards,Card.DIAMONDS),
                13 - numberOfCardsOfGivenTypeInGivenDeck(deckOfCards,Card.HEARTS),
                13 - numberOfCardsOfGivenTypeInGivenDeck(deckOfCards,Card.SPADES)};

        // Hand counts per suit in clubs, diamonds, hearts, spades order. eldekiKozlarKacAlir
        // compares the array position with koz_type, so it treats position i as suit value i.
        int[] eldekiler = {numberOfCardsOfGivenTypeInGivenDeck(deckOfCards,Card.CLUBS),
                            numberOfCardsOfGivenTypeInGivenDeck(deckOfCards,Card.DIAMONDS),
                            numberOfCardsOfGivenTypeInGivenDeck(deckOfCards,Card.HEARTS),
                            numberOfCardsOfGivenTypeInGivenDeck(deckOfCards,Card.SPADES)};

        // koz dışındaki aslar birer el, papaz ve kızların her ikisi bir el sayılır
        for (int i=0;i<deckOfCards.size();i++)
        {
            // Trump cards are skipped here because the trump estimate counts them separately.
            if (deckOfCards.get(i).getCardType() == koz_type) continue;
            // Each side-suit 13 counts as one sure trick.
            if (deckOfCards.get(i).getCardNumber() == 13) as_count++;
            else if (deckOfCards.get(i).getCardNumber() == 12) {
                papaz_kiz_count++;
            }
            else if (deckOfCards.get(i).getCardNumber() == 11) {
                papaz_kiz_count++;
            }
        }

        kacAlir = as_count;
        // Integer division pools the 12s and 11s of all side suits, counting one trick per pair,
        // so three give one and a single one gives none. Example: a side 13, a 12 and two 11s give
        // 1 + 3/2 = 2 before trumps are added.
        kacAlir +=  (papaz_kiz_count/2);
        int koz_kacAlir = eldekiKozlarKacAlir(eldekiKozlar,eldekilerHaric,eldekiler,koz_type);

        return  kacAlir+koz_kacAlir;
    }



    /**
     * Removes cards from kozCards, so callers must pass a list they can spare. eldekiler holds
     * per-suit hand counts and drives the ruff count.
     */
    public int eldekiKozlarKacAlir(ArrayList<Card> kozCards, int[] eldekilerHaric, int[] eldekiler,int koz_type)
    {
        int count = 0;
        int cakmaSayisi;
        int[] cardNumbers = {13,12,11,10};
        // Two passes for the top two trumps. When the card at the end of the list is 13, then 12,
        // the code counts a trick and removes it; on a miss it removes the first card as spent.
        // Honours are counted only when the list ends with the highest trump. Example: trumps 5
        // and 13 count the 13, then the 5 is removed without a trick.
        for (int i=0;i<2;i++)
        {
            if (kozCards.isEmpty()) return count;
            if (kozCards.get(kozCards.size() - 1).getCardNumber() == cardNumbers[i])
            {
                count++;
                kozCards.remove(kozCards.size() - 1);
            }
            else kozCards.remove(0);
        }

        // az kartı olan renklerde kalan kozlarla çakılabilecek el sayısı
        for (int i=0;i<4;i++) {
            if (kozCards.isEmpty()) return count;
            // Position i is compared with koz_type as a suit value, so the trump suit's own count
            // is skipped.
            if (i == koz_type) continue;
            if (eldekiler[i] <= 2)
            {
                // A side suit held 0, 1 or 2 times allows 3, 2 or 1 ruffs, limited by the trumps
                // left. Example: trumps 3, 7, 12, 13 with one void side suit give 2 honour tricks
                // plus 2 ruffs, 4 in all.
                cakmaSayisi = 3 - eldekiler[i];
                while (cakmaSayisi > 0 && kozCards.size() != 0) {
                    kozCards.remove(0);
                    count++;
                    cakmaSayisi--;
                }
            }
        }
        return count;
    }



    /**
     * Returns an index into cards_of_player. An empty table means a lead (state 1). A hand with no
     * card of the led suit, which is the first table card's suit, goes to state 2; otherwise the
     * play goes to state 3.
     */
    public int kozKartOyna(ArrayList<Card> masadakiler, ArrayList<Card> cards_of_player, int kozType)
    {
        if (masadakiler.isEmpty()) {
            // Birinci el
            return playKozMaca(1,cards_of_player,masadakiler,kozType);
        }
        if (numberOfCardsOfGivenTypeInGivenDeck(cards_of_player,masadakiler.get(0).getCardType()) == 0)
        {
            // eldekilerde donen kartin rengi yok
            // koza giricez normal şartlarda
            return playKozMaca(2,cards_of_player,masadakiler,kozType);

        }
        else
        {
            // üstüne oynanan kart var
            return playKozMaca(3,cards_of_player,masadakiler,kozType);
        }
    }

    /**
     * Returns an index into elimdekiler. masadakiler holds the table cards with the led card
     * first, so three cards there mean this player plays last. Paths that do not return inside a
     * branch reach the log call at the bottom.
     */
    public int playKozMaca(int state,ArrayList<Card> elimdekiler,ArrayList<Card> masadakiler,int kozType)
    {
        int bendekiMaxKart,bendekiMaxKozDeger,kalanKozlarMaxDeger;
        int bendekiMaxKartDeger,buRenktenKalanlarMaxDeger,bendekiMax,bendekiMaxDeger;
        int number,masadakiMaxKozDeger,masadakiMaxKoz,elimdekiYerdenBuyukKoz,toplamKart,masadakiMaxDonenDeger,masadakiMaxDonen;
        int dusukKart, yuksekKart,donen_type,randomYuksek,bendekiORenkCount,cikanlarORenkCount;
        ArrayList<Card> yerdenBuyukKozlar,yerdenYuksekKozlar;
        if (state == 1)
        {
            // Birinci el. Lider
            if (numberOfCardsOfGivenTypeInGivenDeck(elimdekiler,kozType) != 0) {
                // Bende koz var; Bendeki en büyük koz bu masanın en buyuk kozu mu?
                bendekiMaxKart = findMaxCardOfGivenTypeFromGivenDeckOfCards(elimdekiler,kozType);
                bendekiMaxKozDeger = elimdekiler.get(bendekiMaxKart).getCardNumber();
                // This is the highest trump absent from the played list; it may be in this hand,
                // which is the case the next test checks.
                kalanKozlarMaxDeger = destedeOlmayanEnBuyukKartinNumarası(theGame.cikan_kartlar,kozType);
                // The top trump is led only when it is the highest still out and some trump has
                // already been played; before any trump appears, even the top trump is held back.
                if (bendekiMaxKozDeger == kalanKozlarMaxDeger && kozCiktiMi(kozType)){
                    return bendekiMaxKart;
                }
            }


            // Koz dışındaki renklerden en az kartı kalmış olanı seç
            int no = -1;
            // The start of 14 is above any possible total of 13, so the first side suit held
            // always becomes the candidate.
            int min = 14;
            for (int i=0;i<4;i++)
            {
                // get the other 3 types of cards.
                if (i == kozType) continue;

                // Suits absent from the hand cannot be led, so they are skipped.
                if (numberOfCardsOfGivenTypeInGivenDeck(elimdekiler,i) == 0) continue;

                // The total is played cards plus held cards of the suit; the smallest total wins,
                // and the first suit wins ties. Example: 3 played and 2 held give 5, leaving 8 of
                // that suit unaccounted for.
                toplamKart = numberOfCardsOfGivenTypeInGivenDeck(theGame.cikan_kartlar,i)+numberOfCardsOfGivenTypeInGivenDeck(elimdekiler,i);
                if (toplamKart < min) {
                    min = toplamKart;
                    no = i;
                }
            }

            // More than 9 known cards leaves at most 3 of the suit unaccounted for, and no == -1
            // means only trumps remain. With only trumps, the top trump is led if it is the
            // highest still out, otherwise the lowest trump. Otherwise the lowest card is led, and
            // trumps are excluded until one has been played; since no != -1 guarantees a side-suit
            // card, the excluding search finds one.
            if (min > 9 || no == -1) {
                if (no == -1) { // elimde sadece koz kaldı
                    bendekiMaxKart = findMaxCardOfGivenTypeFromGivenDeckOfCards(elimdekiler, kozType);
                    bendekiMaxKozDeger = elimdekiler.get(bendekiMaxKart).getCardNumber();
                    kalanKozlarMaxDeger = destedeOlmayanEnBuyukKartinNumarası(theGame.cikan_kartlar, kozType);
                    if (bendekiMaxKozDeger != kalanKozlarMaxDeger) {
                        bendekiMaxKart = findMinCardOfGivenTypeFromGivenDeckOfCards(elimdekiler, kozType);
                    }
                }
                else if (kozCiktiMi(kozType))
                    bendekiMaxKart = findMinCardOfGivenTypeFromGivenDeckOfCards(elimdekiler,-1);
                else
                    bendekiMaxKart = findMinCardOfGivenTypeFromGivenDeckOfCards_excludingKoz(elimdekiler,-1,kozType);
            }
            else {
                // The code leads the chosen suit's top card when it is the highest still out, and
                // otherwise the highest card below it. Example: holding the 12 and 9 while the 13
                // is unplayed leads the 9.
                bendekiMaxKart = findMaxCardOfGivenTypeFromGivenDeckOfCards(elimdekiler,no);
                bendekiMaxKartDeger = elimdekiler.get(bendekiMaxKart).getCardNumber();
                buRenktenKalanlarMaxDeger = destedeOlmayanEnBuyukKartinNumarası(theGame.cikan_kartlar,no);

                if (bendekiMaxKartDeger != buRenktenKalanlarMaxDeger) {
                    // bendeki en büyük kart bu rengin kalan en büyüğü değil; daha küçüğünü oyna
                    dusukKart = findMaxCardOfGivenTypeFromGivenDeckOfCards_smallerThanValue(elimdekiler,no,bendekiMaxKartDeger);
                    // A singleton has no lower card, so the lead falls back to the lowest card,
                    // excluding trumps until one has been played; the chosen suit is a side suit,
                    // so that search always finds a card.
                    if (dusukKart == -1)
                    {
                        if (kozCiktiMi(kozType)) bendekiMaxKart = findMinCardOfGivenTypeFromGivenDeckOfCards(elimdekiler,-1);
                        else bendekiMaxKart = findMinCardOfGivenTypeFromGivenDeckOfCards_excludingKoz(elimdekiler,-1,kozType);
                    }
                    else bendekiMaxKart = dusukKart;


                }
            }
            return bendekiMaxKart;
        }

        else if (state == 2)
        {
            // dönen renk elimde yok, koza giriyoruz
            donen_type = masadakiler.get(0).getCardType();
            // Void in the led suit and without trumps, the player discards the lowest card of any
            // suit.
            if (numberOfCardsOfGivenTypeInGivenDeck(elimdekiler,kozType) == 0)
            {
                // koz da yok; en küçük kartı at
                return findMinCardOfGivenTypeFromGivenDeckOfCards(elimdekiler,-1);
            }
            // -1 stands for no trump on the table, so every trump in hand counts as higher in the
            // next search.
            masadakiMaxKozDeger = -1;
            if (numberOfCardsOfGivenTypeInGivenDeck(masadakiler,kozType) != 0)
            {
                masadakiMaxKoz = findMaxCardOfGivenTypeFromGivenDeckOfCards(masadakiler,kozType);
                masadakiMaxKozDeger = masadakiler.get(masadakiMaxKoz).getCardNumber();
            }
            elimdekiYerdenBuyukKoz = findMinCardOfGivenTypeFromGivenDeckOfCards_biggerThanValue(elimdekiler,kozType,masadakiMaxKozDeger);
            // When no trump in hand beats the table's highest trump, the lowest trump is played.
            if (elimdekiYerdenBuyukKoz == -1)
            {
                // yerden büyük koz yok, en küçük kozu at
                return findMinCardOfGivenTypeFromGivenDeckOfCards(elimdekiler,kozType);
            }
            // Counts the played cards of the led suit.
            toplamKart = numberOfCardsOfGivenTypeInGivenDeck(theGame.cikan_kartlar,donen_type);
            // As fourth player, the cheapest winning trump is enough to take the trick.
            if (masadakiler.size() == 3)
            {
                // son oynayan biziz; yerden büyük en küçük koz yeter
                return findMinCardOfGivenTypeFromGivenDeckOfCards_biggerThanValue(elimdekiler,kozType,masadakiMaxKozDeger);
            }
            // With 10 or fewer of the led suit played, the cheapest winning trump is also used;
            // only above 10 does the random pick below apply.
            if (toplamKart <= 10)
            {
                // çakma korkum olmasın
                return findMinCardOfGivenTypeFromGivenDeckOfCards_biggerThanValue(elimdekiler,kozType,masadakiMaxKozDeger);
            }

            // This list is non-empty because the search above found a winning trump, so nextInt
            // gets a positive bound.
            yerdenYuksekKozlar = getCardsOfGivenTypeFromGivenDeck_biggerThanValue(elimdekiler,kozType,masadakiMaxKozDeger);
            // rastgele yerden büyük bir koz oyna
            Random rand = new Random();
            randomYuksek = rand.nextInt(yerdenYuksekKozlar.size());
            // The randomly picked card is mapped back to its hand index by matching card IDs.
            for (int i=0;i<elimdekiler.size(); i++)
            {
                if ( elimdekiler.get(i).getCardType() == kozType
                        && (elimdekiler.get(i).getCardID() == yerdenYuksekKozlar.get(randomYuksek).getCardID()) )
                    return i;
            }

        }

        else if (state == 3)
        {
            // üstüne oynanan kart var
            donen_type = masadakiler.get(0).getCardType();

            // On a trump lead, the table's highest trump is the card to beat. With no higher trump
            // in hand, the lowest trump is played; as fourth player, the cheapest winning trump is
            // played.
            if (donen_type == kozType)
            {
                // koza oynanmış
                masadakiMaxKoz = findMaxCardOfGivenTypeFromGivenDeckOfCards(masadakiler,kozType);
                masadakiMaxKozDeger = masadakiler.get(masadakiMaxKoz).getCardNumber();
                yerdenBuyukKozlar = getCardsOfGivenTypeFromGivenDeck_biggerThanValue(elimdekiler,kozType,masadakiMaxKozDeger);
                if (yerdenBuyukKozlar.size() == 0)
                {
                    return findMinCardOfGivenTypeFromGivenDeckOfCards(elimdekiler,kozType); // yerden büyük koz yok, en küçük kozu at
                }
                if (masadakiler.size() == 3)
                {
                    // son oynayan biziz; yerden büyük en küçük koz yeter
                    return findMinCardOfGivenTypeFromGivenDeckOfCards_biggerThanValue(elimdekiler,kozType,masadakiMaxKozDeger);
                }
                // When not last, the top trump is played if it is the highest still out; otherwise
                // a random trump above the table's best is picked and matched back by card ID. The
                // empty check above keeps the nextInt bound positive.
                bendekiMaxKart = findMaxCardOfGivenTypeFromGivenDeckOfCards(elimdekiler,kozType);
                // elimizdeki en büyük koz kalanların en büyüğü mü?
                bendekiMaxKozDeger = elimdekiler.get(bendekiMaxKart).getCardNumber();
                buRenktenKalanlarMaxDeger = destedeOlmayanEnBuyukKartinNumarası(theGame.cikan_kartlar,kozType);
                if (bendekiMaxKozDeger == buRenktenKalanlarMaxDeger)
                {
                    // bizim kart herkesten büyük
                    return bendekiMaxKart;
                }

                // rastgele yerden büyük bir koz oyna
                Random rand = new Random();
                randomYuksek = rand.nextInt(yerdenBuyukKozlar.size());
                for (int i=0;i<elimdekiler.size(); i++)
                {
                    if ( elimdekiler.get(i).getCardType() == kozType
                            && (elimdekiler.get(i).getCardID() == yerdenBuyukKozlar.get(randomYuksek).getCardID()) )
                        { // if same card found
                        return i;
                    }
                }
            }
            else
            {
                // koza oynanmamış
                if (numberOfCardsOfGivenTypeInGivenDeck(masadakiler,kozType) != 0)
                {
                    // masada koz var
                    masadakiMaxDonen = findMaxCardOfGivenTypeFromGivenDeckOfCards(masadakiler,donen_type);
                    masadakiMaxDonenDeger = masadakiler.get(masadakiMaxDonen).getCardNumber();
                    number = findMinCardOfGivenTypeFromGivenDeckOfCards_biggerThanValue(elimdekiler,donen_type,masadakiMaxDonenDeger);
                    if (number == -1) {
                        return findMinCardOfGivenTypeFromGivenDeckOfCards(elimdekiler,donen_type);
                    }
                    else // bu en küçük büyük kartı
                        return number;
                }
                else {
                    // masada koz yok
                    if (masadakiler.size() == 3)
                    {
                        // son oynayan biziz
                        masadakiMaxDonen = findMaxCardOfGivenTypeFromGivenDeckOfCards(masadakiler,donen_type);
                        // As fourth player with no trump on the table, the cheapest card beating
                        // the table's best of the led suit is played; without one, the lowest card
                        // of that suit is given up.
                        masadakiMaxDonenDeger = masadakiler.get(masadakiMaxDonen).getCardNumber();
                        yuksekKart = findMinCardOfGivenTypeFromGivenDeckOfCards_biggerThanValue(elimdekiler,donen_type,masadakiMaxDonenDeger);
                        if (yuksekKart == -1) {
                            return findMinCardOfGivenTypeFromGivenDeckOfCards(elimdekiler,donen_type);
                        }
                        else {
                            return yuksekKart;
                        }
                    }

                    bendekiORenkCount = numberOfCardsOfGivenTypeInGivenDeck(elimdekiler,donen_type);
                    cikanlarORenkCount = numberOfCardsOfGivenTypeInGivenDeck(theGame.cikan_kartlar,donen_type);
                    masadakiMaxDonen = findMaxCardOfGivenTypeFromGivenDeckOfCards(masadakiler,donen_type);
                    masadakiMaxDonenDeger = masadakiler.get(masadakiMaxDonen).getCardNumber();

                    // Ten or fewer known cards of the led suit leave at least 3 unaccounted for.
                    // The top card is played only when it is the highest still out and beats the
                    // table. Example: with the 13 played, holding the 12 against a table best of 9
                    // plays the 12.
                    if (bendekiORenkCount + cikanlarORenkCount <= 10)
                    {
                        // bendeki en büyük kart bu rengin kalan en büyüğü ve yerden büyükse onu oyna
                        bendekiMax = findMaxCardOfGivenTypeFromGivenDeckOfCards(elimdekiler,donen_type);
                        bendekiMaxDeger = elimdekiler.get(bendekiMax).getCardNumber();
                        buRenktenKalanlarMaxDeger = destedeOlmayanEnBuyukKartinNumarası(theGame.cikan_kartlar,donen_type);
                        if (bendekiMaxDeger == buRenktenKalanlarMaxDeger
                                && bendekiMaxDeger > masadakiMaxDonenDeger) {
                            return bendekiMax;
                        }
                        // Otherwise the cheapest winning card is played, or the lowest card of the
                        // suit when none wins.
                        yuksekKart = findMinCardOfGivenTypeFromGivenDeckOfCards_biggerThanValue(elimdekiler,donen_type,masadakiMaxDonenDeger);
                        if (yuksekKart == -1) {
                            return findMinCardOfGivenTypeFromGivenDeckOfCards(elimdekiler,donen_type);
                        }
                        else {
                            return yuksekKart;
                        }
                    }
                    else
                    {
                        // The first table card's suit is the led suit, so this is the same
                        // cheapest-winning-card search as above.
                        number = findMinCardOfGivenTypeFromGivenDeckOfCards_biggerThanValue(elimdekiler,masadakiler.get(0).getCardType(),masadakiMaxDonenDeger);
                        if (number == -1) {
                            return findMinCardOfGivenTypeFromGivenDeckOfCards(elimdekiler,donen_type);
                        }
                        else {
                            return number;
                        }
                    }


                }

            }

        } // state 3

        // Reached only when no branch returned; it logs under the tag auction_ai and returns 0,
        // the hand's first index.
        Log.v("auction_ai","HATALI HAMLE");
        return 0;
    }



}
