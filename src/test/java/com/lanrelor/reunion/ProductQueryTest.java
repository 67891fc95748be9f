package com.lanrelor.reunion;

import com.lanrelor.reunion.apiadapter.standin.UserAdapter;
import com.lanrelor.reunion.core.bean.ProductInfo;
import com.lanrelor.reunion.core.bean.ProductPurchaseRecord;
import com.lanrelor.reunion.core.constant.AddictLimitType;
import com.lanrelor.reunion.core.listener.*;
import com.lanrelor.testsupport.SdkHarness;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.*;

/** Product info and purchase records come from the channel; both need a login. */
public class ProductQueryTest extends SdkHarness {
    /**
     * CopyOnWriteArrayList lets callbacks that arrive while waitFor polls add to the list without
     * extra locking.
     */
    private final List<String> got = new CopyOnWriteArrayList<>();
    private final Listener listener = new Listener();

    /**
     * The overloaded onSuccess methods are told apart by parameter type: product, purchase record,
     * login user, or no argument for logout and pay.
     */
    private class Listener implements QueryProductListener, QueryPurchaseRecordListener, ReunionLoginListener,
            ReunionLogoutListener, ReunionPayListener {
        public void onSuccess(ProductInfo p) { got.add(p.getProductId() + " " + p.getProductName() + " " + p.getPrice()); }
        public void onSuccess(ProductPurchaseRecord r) { got.add("record " + r.getProductId() + " " + r.getOrderNo()); }
        public void onNotFound() { got.add("not found"); }
        public void onError(String m) { got.add("error " + m); }
        public void onSuccess(JSONObject user) { got.add("login"); }
        public void onFailed(int code, String m) { got.add("failed " + m); }
        public void onFailed(String m) { got.add("failed " + m); }
        public void onSuccess() { got.add("success"); }
        public void onDealing() { got.add("dealing"); }
        public void onAddictLimit(AddictLimitType t) { got.add("addict"); }
        public void onCancel() { got.add("cancel"); }
    }

    @Test
    public void queriesNeedLogin() {
        initSdk();
        ReunionSDK.logout(activity, listener);
        // Removing "success" both ends the wait and empties got before the queries.
        waitFor("logout", () -> got.remove("success"));
        int calls = UserAdapter.calls().size();
        ReunionSDK.getProductInfo("gem6", listener);
        ReunionSDK.getProductPurchaseRecord("gem6", listener);
        // Both queries fail at once with the not-logged-in message, so the order of the two
        // entries follows the call order.
        assertEquals("[error 您还未登录，请登录后操作, error 您还未登录，请登录后操作]", got.toString());
        assertEquals(calls, UserAdapter.calls().size()); // the channel was not asked
    }

    @Test
    public void productsAndPurchaseRecordsComeFromTheChannel() throws Exception {
        initSdk();
        ReunionSDK.login(activity, listener);
        waitFor("login", () -> got.remove("login"));
        // Only gem6 is registered: gem7 fails with an error naming its id, and gem6 has no
        // purchase yet, so its record query reports onNotFound.
        UserAdapter.addProduct(new ProductInfo("gem6", "6 gems", 600));
        ReunionSDK.getProductInfo("gem6", listener);
        ReunionSDK.getProductInfo("gem7", listener);
        ReunionSDK.getProductPurchaseRecord("gem6", listener);
        assertEquals("[gem6 6 gems 600, error 商品不存在: gem7, not found]", got.toString());

        got.clear();
        UserAdapter.setNextPayPaid(true);
        ReunionSDK.pay(activity, listener, "cp-gem6", 600, "gem6", "6 gems", null, null, null, null, null, null, null, 1);
        waitFor("channel pay", () -> UserAdapter.lastPayParams() != null);
        server.markOrderPaid("cp-gem6");
        waitFor("pay", () -> got.remove("success"));
        ReunionSDK.getProductPurchaseRecord("gem6", listener);
        // The record's order number must equal the orderNo the SDK handed to the channel for this
        // payment.
        assertEquals("[record gem6 " + UserAdapter.lastPayParams().getString("orderNo") + "]", got.toString());

        got.clear(); // a second channel account has bought nothing
        // randomLogin switches to a fresh channel account, whose record query for gem6 finds
        // nothing.
        ReunionSDK.randomLogin(activity, listener);
        waitFor("second account", () -> got.remove("login"));
        ReunionSDK.getProductPurchaseRecord("gem6", listener);
        assertEquals("[not found]", got.toString());
    }
}
