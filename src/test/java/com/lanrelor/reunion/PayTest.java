/*
 * Tests pay, clientPay, openPayPage, the order listener and pending orders found again on restart,
 * against the test server and the user adapter. Tests run in name order, so aInvalidPaysAreRefused
 * runs before any initSdk. One Listener object serves every callback type and appends a short text
 * to the shared list got, and the tests assert on its exact contents. channelPaid makes the
 * channel answer paid and waits for its new pay parameters. markPaid then marks the order paid at
 * the server, waits for success and clears got.
 */
package com.lanrelor.reunion;

import com.lanrelor.reunion.apiadapter.standin.UserAdapter;
import com.lanrelor.reunion.core.constant.AddictLimitType;
import com.lanrelor.reunion.core.helper.*;
import com.lanrelor.reunion.core.listener.*;
import com.lanrelor.reunion.view.dialog.BaseDialog;
import com.lanrelor.standin.server.StandInServer;
import com.lanrelor.testsupport.SdkHarness;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import static org.junit.Assert.*;

/** pay, clientPay, openPayPage, order listener, pending payment on restart. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PayTest extends SdkHarness {
    /**
     * A copy-on-write list, because callbacks may arrive on other threads while the test thread
     * reads it.
     */
    private final List<String> got = new CopyOnWriteArrayList<>();
    private final Listener payer = new Listener();

    /**
     * Both onFailed overloads write "failed <message>", so the entry does not show which interface
     * was called.
     */
    private class Listener implements ReunionPayListener, ReunionLoginListener, ReunionSelectPayListener, ReunionListener {
        public void onSuccess() { got.add("success"); }
        public void onError(String m) { got.add("error " + m); }
        public void onDealing() { got.add("dealing"); }
        public void onAddictLimit(AddictLimitType t) { got.add("addict"); }
        public void onCancel() { got.add("cancel"); }
        public void onSuccess(JSONObject user) { got.add("login"); }
        public void onFailed(int code, String m) { got.add("failed " + m); }
        public void onConfirm(JSONObject data) { got.add("confirm " + data.optInt("infullType")); }
        public void onFailed(String m) { got.add("failed " + m); }
    }

    /** Runs first (name order): SDK not initialised. */
    @Test
    public void aInvalidPaysAreRefused() {
        // Before initSdk a pay call must give no callback at all.
        pay("cp-early", 100);
        assertTrue(got.isEmpty());
        initSdk();
        pay("cp-x", 100);
        // After initSdk there is still no login. Since 150 and the blank productId give their own
        // errors, the amount and productId checks must answer before the login check.
        pay("cp-x", 150);
        ReunionSDK.pay(activity, payer, "cp-x", 100, " ", "gems", null, null, null, null, null, null, null, 1);
        // clientPay with amount 0 gets the same multiple-of-100 error as 150.
        ReunionSDK.clientPay(activity, payer, 0, "gem", "gems", null, null, null, null);
        assertEquals("error 您还未登录，请登录后操作", got.get(0));
        assertTrue(got.get(1).contains("100的倍数") && got.get(3).contains("100的倍数"));
        assertTrue(got.get(2).contains("productId"));
        // None of the refused calls may reach the channel's selectPay.
        assertFalse(UserAdapter.calls().contains("selectPay"));
    }

    @Test
    public void paidPayIsStoredAndReportedOnce() {
        login();
        // The channel says paid, but success must wait until the server order is marked paid.
        String cp = channelPaid(() -> pay("cp-paid", 600));
        markPaid(cp);
        // The stored success order keeps the channel adapter's INFULL_TYPE.
        assertEquals(UserAdapter.INFULL_TYPE, PayInfoHelper.getSuccessOrder(cp).getInfullType());
        awaitOrder("infull_success", cp);
        assertEquals(1, count("infull_request", cp));
        // A second success report for the same cp order must be dropped. The marker event sent
        // after it gives that report time to arrive before the count is checked.
        ReunionSDK.reportEventInfullSuccess(cp, System.currentTimeMillis(), "gem", "gems", 600, null);
        ReunionSDK.reportEventCustom("after_second_report", null);
        awaitEvent("after_second_report");
        assertEquals(1, count("infull_success", cp));

        // clientPay takes no cp order number, so channelPaid reads it from the adapter's pay
        // parameters.
        String clientCp = channelPaid(() -> ReunionSDK.clientPay(activity, payer, 100, "gem", "gems", null, null, null, null));
        markPaid(clientCp);
        awaitOrder("infull_success", clientCp);
    }

    @Test
    public void pendingPayIsConfirmedAgainOnRestart() throws Exception {
        login();
        int confirmDialog = RViewHelper.getLayoutIdByName("rn_dialog_pay_confirm");
        channelPaid(() -> pay("cp-pending", 100));
        // Stop then restart while an order is unconfirmed must show the pay confirm dialog.
        ReunionSDK.onStop(activity, null, null);
        ReunionSDK.onRestart(activity, null, null);
        assertEquals(confirmDialog, BaseDialog.getCurrentDialog());
        click("rn_btn_cancel");
        assertEquals("[cancel]", got.toString());
        awaitOrder("infull_cancel", "cp-pending");
        server.markOrderPaid("cp-pending"); // ends that poll

        channelPaid(() -> pay("cp-dealing", 100));
        String orderNo = UserAdapter.lastPayParams().getString("orderNo");
        // A fresh server forgets the order, so polling fails and the game gets "dealing".
        server.stop();
        server = StandInServer.start(); // forgets the order: the poll fails
        waitFor("dealing", () -> got.contains("dealing"));
        ReunionSDK.onRestart(activity, null, null);
        assertEquals(confirmDialog, BaseDialog.getCurrentDialog());
        // onStop closes the confirm dialog, and once posted work has run no dialog is current (0).
        ReunionSDK.onStop(activity, null, null);
        ShadowLooper.idleMainLooper();
        assertEquals(0, BaseDialog.getCurrentDialog());
        ReunionSDK.onRestart(activity, null, null);
        // Poll count before the click, so the first poll it triggers can be read at this index.
        int polls = polls().size();
        click("rn_btn_paid");
        waitFor("cancel", () -> got.size() == 3);
        assertEquals("[cancel, dealing, cancel]", got.toString());
        // The poll started by "paid" asks about the order number the channel was given, and its
        // failure gives the second cancel.
        assertEquals(orderNo, polls().get(polls).getJSONObject("params").get("orderNo"));
    }

    @Test
    public void unpaidPaySelectPayAndReplacedOrderReachTheGame() throws Exception {
        login();
        // The pay page answers the game through onConfirm, here with infullType 80007.
        ReunionSDK.openPayPage(activity, payer);
        pay("cp-unpaid", 100);
        waitFor("pay result", () -> got.size() == 2);
        awaitOrder("infull_cancel", "cp-unpaid");
        ReunionSDK.onRestart(activity, null, null);
        // A cancelled order must not bring the confirm dialog back on restart.
        assertEquals(0, BaseDialog.getCurrentDialog());
        String orderNo = UserAdapter.lastPayParams().getString("orderNo");
        ReunionSDK.setReunionOrderListener((id, info) -> got.add(id + " " + info.optString("platformOrderNo")));
        ReportHelper.reportReceipt(payer, orderNo, "receipt", "sign", 1, "cp-unpaid"); // as a channel does
        waitFor("replaced order", () -> got.size() == 4);
        // After the receipt report the game gets success, and the order listener gets the cp order
        // number with the platform order number the channel was given.
        assertEquals("[confirm 80007, cancel, success, cp-unpaid " + orderNo + "]", got.toString());
    }

    private void login() {
        initSdk();
        ReunionSDK.login(activity, payer);
        // remove returns true only once "login" is present, and it also takes that entry out so
        // later assertions see only pay results.
        waitFor("login", () -> got.remove("login"));
    }

    private void pay(String cpOrderNo, int amount) {
        ReunionSDK.pay(activity, payer, cpOrderNo, amount, "gem", "gems", "data", "item", "desc", null, "s1", "S1", "role", 1);
    }

    /** The channel answers paid; the server order stays unpaid until marked. Returns the cp order no. */
    private String channelPaid(Runnable pay) {
        UserAdapter.setNextPayPaid(true);
        // Kept by reference: a pay call is taken as seen only once the adapter holds a different
        // parameters object.
        JSONObject previous = UserAdapter.lastPayParams();
        pay.run();
        waitFor("channel pay", () -> UserAdapter.lastPayParams() != previous);
        return UserAdapter.lastPayParams().optString("cpOrderNo");
    }

    private void markPaid(String cp) {
        server.markOrderPaid(cp);
        waitFor("pay result", () -> got.contains("success"));
        // The list must hold only success, so no other callback came before or with it.
        assertEquals("[success]", got.toString());
        got.clear();
    }

    private void click(String button) {
        ShadowDialog.getLatestDialog().findViewById(RViewHelper.getIdByName(button)).performClick();
    }

    private List<JSONObject> polls() {
        // msgType 292 requests are the order status polls.
        return server.requests().stream().filter(r -> r.optInt("msgType") == 292).collect(Collectors.toList());
    }

    private long count(String name, String cp) {
        // Matches events by name and by the gamePayOrderNo in their props, so reports for other
        // orders are not counted.
        return server.events().stream().filter(e -> name.equals(e.optString("eventName"))
                && cp.equals(e.optJSONObject("props").optString("gamePayOrderNo"))).count();
    }

    private void awaitOrder(String name, String cp) {
        waitFor(name + " " + cp, () -> count(name, cp) > 0);
    }
}
