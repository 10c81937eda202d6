/*
 * Holds one bank card as five strings from the constructor, keeping bank and bankName side by
 * side; cardNumber is stored as given, unchecked.
 */
package core.base.model;

public class BankCard {
    public String id;
    public String cardName;
    public String cardNumber;
    public String bank;
    public String bankName;

    public BankCard(String id, String cardName, String cardNumber, String bank, String bankName) {
        this.id = id;
        this.cardName = cardName;
        this.cardNumber = cardNumber;
        this.bank = bank;
        this.bankName = bankName;
    }
}
