/*
 * Realm model for the points wallet reply: a Wallet plus a RealmList of transactions, which
 * getTransaction returns.
 */
package pt.jalverel.vetapp.models;

import io.realm.RealmList;
import io.realm.RealmObject;

public class PointsInfo extends RealmObject {

    private Wallet wallet;

    private RealmList<TransactionsInfo> transactions;

    public RealmList<TransactionsInfo> getTransaction() {
        return transactions;
    }

    public Wallet getWallet() {
        return wallet;
    }
}
