/*
 * Bundles three ktq amount strings with the Account they belong to.
 */
package cn.com.norronix.hbgjj.model;

public class ExtractAccount {
    public Account account;
    public String ktqbj;
    public String ktqbxhj;
    public String ktqlx;

    /**
     * Takes the three strings first and the Account last, unlike the field declaration order.
     */
    public ExtractAccount(String ktqbj, String ktqbxhj, String ktqlx, Account account) {
        this.ktqbj = ktqbj;
        this.ktqbxhj = ktqbxhj;
        this.ktqlx = ktqlx;
        this.account = account;
    }
}
