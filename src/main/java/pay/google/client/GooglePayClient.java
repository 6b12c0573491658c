/*
 * Runs a payment request through Google Play Billing, from connecting to the store through
 * launching the purchase screen to confirming the purchase afterwards. init must run first: it
 * creates billingClient and the ConnectionManager, which starts connecting at once, retries on
 * failure, holds product-detail queries until connected and keeps at most one PayRequest waiting
 * for its SkuDetails. processPendingRequest either restores an earlier purchase, through
 * restorePurchase and processPurchase, or opens the billing screen. processPurchase sends an
 * acknowledgement model from a background task, and acknowledgePurchase later consumes or
 * acknowledges the purchase on Play. Result callbacks log a statistics event and pass the result
 * on to PageState, which holds only the latest request's listener.
 */
package pay.google.client;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.syvitia.libs.statistics.IGGAgent;
import com.syvitia.paysdk.core.model.AckModel;
import com.syvitia.paysdk.core.model.GoogleAckModel;
import com.syvitia.paysdk.core.model.PayCenterData;

import app.core.PayConfigProvider;
import app.device.util.DeviceUtils;
import common.AppUtils;
import app.sdk.common.DeviceIdentifier;
import com.facebook.bolts.Task;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.SkuDetailsParams;
import pay.core2.PayConfig;
import pay.core2.PayLog;
import pay.core2.PaySdk;
import pay.core2.PreferenceStore;
import pay.core2.RepairListener;
import pay.event.ConfirmFailEvent;
import pay.event.ConfirmSuccessEvent;
import pay.event.PayCenterConfirmedEvent;
import pay.event.PayFailEvent;
import pay.event.PaySuccessEvent;
import pay.task.Action;
import pay.task.PayCallback;
import pay.task.PayHandler;
import pay.task.PayListener;
import pay.task.PayOrder;
import pay.task.PayRequest;
import pay.task.PayType;
import pay.task.ProductQuery;
import pay.task.PurchaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as both the request side (PayHandler) and the result side (PayListener), so callbacks from
 * billing work come back into this object before they reach PageState.
 */
public class GooglePayClient implements PayHandler, PayListener {

    /**
     * Set only in processPendingRequest, just before the billing screen opens, so they describe
     * the last purchase that was started.
     */
    public String skuId;
    public String skuType;
    public String payload;

    /**
     * Copied from the request payload and attached to every statistics event this class sends.
     */
    public String gameId;
    public ConnectionManager connectionManager;
    public BillingClient billingClient;
    public final PurchaseUpdateListener purchaseListener;

    /**
     * Keyed by the string DeviceUtils.buildSkuKey makes from a SKU type and id; when an entry is
     * missing, startPayment queues a detail query and keeps the request pending.
     */
    public final Map<String, SkuDetails> skuDetailsMap;

    /**
     * Declared as Action, but resolveSkuId casts it to ProductIdResolver, so it must hold that
     * type.
     */
    public final Action productIdResolver;

    /**
     * Only builds the collections and the purchase listener; the billing client and the connection
     * manager stay null until init.
     */
    public GooglePayClient() {
        skuDetailsMap = new ConcurrentHashMap<>();
        skuSetsByType = new ConcurrentHashMap<>();
        purchaseListener = new PurchaseUpdateListener(this);
        productIdResolver = ProductIdResolver.INSTANCE;
    }

    @Override
    public PayHandler withRequest(final PayRequest request) {
        gameId = request.payload;
        // TextUtils.isEmpty also treats null as empty, so payload is never null after this line.
        payload = !TextUtils.isEmpty(request.order.extra) ? request.order.extra : "";

        PayLog.logInfo("IggGooglePayClient 调用支付");

        // Clearing first means that only this request's listener hears PageState callbacks; a
        // listener from an earlier request stops getting results.
        PageState instance = PageState.instance;
        instance.listeners.clear();
        instance.listeners.add(request.listener);
        // The connection work is posted to the main looper, so it runs on the main thread
        // whichever thread calls withRequest.
        mainHandler.post(new BillingConnection(this, request));
        return this;
    }

    // Re-confirms purchases that are paid but not yet acknowledged.
    @Override
    public void setQueryListener(final RepairListener repairListener) {
        // Maps the first SKU of each purchase to its type; inapp entries are written after subs,
        // so an id found in both ends up as "inapp".
        final HashMap hashMap = new HashMap<String, String>();
        Purchase.PurchasesResult subsResult = billingClient.queryPurchases("subs");
        List<Purchase> list = subsResult.getPurchasesList();
        // If either query returns a null list, the method ends here and repairListener is never
        // called.
        if (list == null) {
            PayLog.logInfo("没有Google服务的手机，这边为null");
        } else {
            for (Purchase purchase : list) {
                hashMap.put(purchase.getSkus().get(0), "subs");
            }

            Purchase.PurchasesResult inappResult = billingClient.queryPurchases("inapp");
            final List<Purchase> list2 = inappResult.getPurchasesList();
            if (list2 == null) {
                PayLog.logInfo("没有Google服务的手机，这边为null");
            } else {
                for (Purchase purchase : list2) {
                    hashMap.put(purchase.getSkus().get(0), "inapp");
                }
                final ArrayList<Purchase> list3 = new ArrayList<Purchase>();
                // Both lists were checked for null above, so addAll can't fail here.
                list3.addAll(subsResult.getPurchasesList());
                list3.addAll(inappResult.getPurchasesList());
                final ArrayList<Purchase> list5 = new ArrayList<Purchase>();
                for (final Purchase purchase : list3) {
                    // State 1 is the purchased state, so pending purchases are skipped, and so are
                    // purchases already acknowledged.
                    if (purchase != null && purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                        list5.add(purchase);
                    }
                }
                PayLog.logInfo("需要补单的列表数量为:" + list5.size());
                final ArrayList list6 = new ArrayList<>();
                for (final Purchase purchase : list5) {
                    // Each unacknowledged purchase gets its own background task with the shared
                    // SKU-to-type map; whenAllResult waits for all of them before QueryCallback
                    // receives repairListener.
                    list6.add(Task.call(new BookInfoLoader(purchase, hashMap), Task.BACKGROUND_EXECUTOR));
                }
                Task.whenAllResult(list6).continueWith(new QueryCallback(repairListener));
            }
        }

    }

    @Override
    public PayHandler withConsumeRequest(PurchaseRequest req) {
        // Connection and queuing rules are in ConnectionManager.enqueue; the request may wait
        // until the billing setup succeeds.
        connectionManager.enqueue(req);
        return this;
    }

    @Override
    public void onError(final PayOrder order, final int payStateCode, final int detailCode, final String message) {
        IGGAgent.getIGGAgent().onEvent(new PayFailEvent(this.gameId, payStateCode, detailCode, message));
        PayLog.logInfo("onPayFail\u56de\u8c03,payStateCode\u4e3a:" + payStateCode + ";detailCode\u4e3a" + detailCode);
        PageState.instance.onError(order, payStateCode, detailCode, message);
    }

    @Override
    public void onPurchased(final PayOrder order, final Purchase purchase) {
        final IGGAgent instance = IGGAgent.getIGGAgent();
        final String gameId = this.gameId;
        instance.onEvent(new PaySuccessEvent(gameId, purchase.getOrderId(), purchase.getPurchaseToken(), purchase.getAccountIdentifiers().getObfuscatedAccountId()));
        PageState.instance.onPurchased(order, purchase);
    }

    @Override
    public void onPayResult(final PayOrder order, final boolean success, final PayCenterData payCenterData, final GoogleAckModel googleAckModel) {
        final IGGAgent instance = IGGAgent.getIGGAgent();
        final String gameId = this.gameId;
        final String pcOrderId = payCenterData.getPcOrderId();
        // Pairs the pay-center order id with Google's token and order id in one event, so the two
        // records can be matched.
        instance.onEvent(new PayCenterConfirmedEvent(gameId, pcOrderId, googleAckModel.getPurchaseToken(), googleAckModel.getPurchase().getOrderId()));
        PageState.instance.onPayResult(order, success, payCenterData, googleAckModel);
    }

    @Override
    public void acknowledge(final PayType companyType, final GoogleAckModel googleAckModel, final PayCallback payCallback) {
        PayLog.logInfo("4.业务端确认订单");
        this.acknowledgePurchase(companyType, googleAckModel.getPurchase(), googleAckModel.getSkuType(), payCallback);
    }

    /**
     * The PayType chooses the Play call: INAPP_CONSUME consumes the purchase so the item can be
     * bought again, while INAPP_NON_CONSUME and SUBS only acknowledge it and differ only in their
     * listener class. For any other PayType nothing is sent and payCallback is never called. A
     * null token throws before any Play call.
     */
    public final void acknowledgePurchase(final PayType companyType, final Purchase purchase, final String skuType, final PayCallback payCallback) {
        final String purchaseToken = purchase.getPurchaseToken();
        if (PayType.INAPP_CONSUME.equals(companyType)) {
            PayLog.logInfo("消耗内购商品 " + skuType + " 发起进行 Google Play 消耗中...");
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            final ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
            this.billingClient.consumeAsync(consumeParams, new ConsumeListener(this, purchase, payCallback, skuType));
        }
        else if (PayType.INAPP_NON_CONSUME.equals(companyType)) {
            PayLog.logInfo("确认内购非消耗商品 " + skuType + " 发起进行 Google Play 确认中...");
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            final AcknowledgePurchaseParams ackParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
            this.billingClient.acknowledgePurchase(ackParams, new AcknowledgeListener(this, purchase, payCallback, skuType));
        }
        else if (PayType.SUBS.equals(companyType)) {
            PayLog.logInfo("确认订阅 " + skuType + " 发起进行 Google Play 确认中...");
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            final AcknowledgePurchaseParams subsAckParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
            this.billingClient.acknowledgePurchase(subsAckParams, new SubsAcknowledgeListener(this, purchase, payCallback, skuType));
        }
    }

    /**
     * payCallback may be null; the statistics event is still sent.
     */
    public final void notifySuccess(final Purchase purchase, final PayCallback payCallback) {
        final IGGAgent instance = IGGAgent.getIGGAgent();
        final String gameId = this.gameId;
        instance.onEvent(new ConfirmSuccessEvent(gameId, purchase.getPurchaseToken(), purchase.getOrderId()));
        if (payCallback != null) {
            payCallback.onSuccess();
        }
    }

    /**
     * code is passed unchanged into both the event and payCallback.onFailure.
     */
    public final void notifyFailure(final int code, final Purchase purchase, final PayCallback payCallback) {
        final IGGAgent instance = IGGAgent.getIGGAgent();
        final String gameId = this.gameId;
        instance.onEvent(new ConfirmFailEvent(gameId, code, purchase.getOrderId(), purchase.getPurchaseToken()));
        if (payCallback != null) {
            payCallback.onFailure(code);
        }
    }

    /**
     * company is always "google_pay" and payType is copied only when it is non-null.
     * processPurchase passes the purchase's first SKU as the second argument, so this order's
     * purchaseToken field holds a SKU id, which matches how resolveSkuId reads it.
     */
    public final PayOrder buildRequest(final String payType, final String purchaseToken) {
        final PayOrder.Builder builder = new PayOrder.Builder();
        if (!TextUtils.isEmpty("google_pay")) {
            builder.company = "google_pay";
        }
        if (payType != null) {
            builder.payType = payType;
        }
        builder.purchaseToken = purchaseToken;
        return builder.build();
    }

    /**
     * Used by restorePurchase with resumePurchase 1 to build the order attached to a failed
     * restore.
     */
    public final PayOrder buildRequestWithStatus(final String payType, final String purchaseToken, final int resumePurchase) {
        final PayOrder.Builder builder = new PayOrder.Builder();
        if (!TextUtils.isEmpty("google_pay")) {
            builder.company = "google_pay";
        }
        if (payType != null) {
            builder.payType = payType;
        }
        builder.purchaseToken = purchaseToken;
        builder.resumePurchase = resumePurchase;
        return builder.build();
    }

    /**
     * Returns null when the details for this type and SKU have not been cached yet.
     */
    public final SkuDetails findSkuDetails(final String skuType, final String sku) {
        return this.skuDetailsMap.get(DeviceUtils.buildSkuKey(skuType, sku));
    }

    /**
     * In resume mode (resumePurchase 1) it collects the first SKU of every purchased,
     * auto-renewing purchase of the order's type and lets ProductIdResolver choose among the
     * order's skus. If getPurchaseType gives null, an empty list is passed. Any other mode returns
     * the order's purchaseToken field as the SKU id, or null when it is unset.
     */
    public final String resolveSkuId(final PayRequest payRequest) {
        if (payRequest.order.resumePurchase == 1) {
            final String payType = payRequest.order.payType;
            PayLog.logInfo("从谷歌商店，查询已经购买过的商品，查询类型 " + payType);
            final String purchaseType = DeviceUtils.getPurchaseType(payType);
            final ArrayList<String> list = new ArrayList<String>();
            if (purchaseType != null) {
                final List<Purchase> purchases = this.billingClient.queryPurchases(purchaseType).getPurchasesList();
                if (purchases != null) {
                    for (final Purchase purchase : purchases) {
                        if (purchase != null && purchase.getPurchaseState() == 1 && purchase.isAutoRenewing()) {
                            list.add(purchase.getSkus().get(0));
                        }
                    }
                }
            }
            final ProductIdResolver productIdResolver = (ProductIdResolver) this.productIdResolver;
            return productIdResolver.resolve(payRequest.order.skus, list);
        }
        else {
            final String purchaseToken = payRequest.order.purchaseToken;
            if (purchaseToken instanceof String) {
                return purchaseToken;
            }
            return null;
        }
    }

    /**
     * Returns early unless the purchase exists, skuType is set and the state is 1 (purchased).
     * notifyPurchased decides whether PayListener.onPurchased fires, and forceAck makes it send
     * the acknowledgement even when Play already shows the purchase as acknowledged.
     */
    public final void processPurchase(final Purchase purchase, final String skuType, final boolean notifyPurchased, final boolean forceAck) {
        if (purchase == null || TextUtils.isEmpty(skuType) || purchase.getPurchaseState() != 1) {
            return;
        }
        // Stays empty when the purchase has no account identifiers; this value is what
        // verifyOrderToken checks below.
        String identifier = "";
        if (purchase.getAccountIdentifiers() != null) {
            identifier = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        }
        if (notifyPurchased) {
            this.onPurchased(buildRequest(skuType, purchase.getSkus().get(0)), purchase);
        }
        final String sku = purchase.getSkus().get(0);
        String key;
        // Subscriptions share one key per type, while other types have one key per SKU: an inapp
        // SKU gem_100 gives "ResumePurchase:google_pay,inapp,gem_100", and every subscription uses
        // "ResumePurchase:google_pay,subs". processPendingRequest writes the same keys.
        if ("subs".equals(skuType)) {
            key = "ResumePurchase:google_pay," + skuType;
        }
        else {
            key = "ResumePurchase:google_pay," + skuType + "," + sku;
        }
        final PreferenceStore store = PreferenceStore.INSTANCE;
        int resumeState;
        // Locked on the store, with preferences initialised before the read; a missing key reads
        // as 0.
        synchronized (store) {
            store.initPreferences();
            resumeState = store.preferences.getInt(key, 0);
        }
        // A stored resume state of 1 skips token verification. Otherwise a subs purchase without
        // forceAck, or any inapp purchase, must pass verifyOrderToken; other types are not
        // checked.
        if (resumeState != 1) {
            if ("subs".equals(skuType) && !forceAck && !DeviceUtils.verifyOrderToken(identifier)) {
                return;
            }
            if ("inapp".equals(skuType) && !DeviceUtils.verifyOrderToken(identifier)) {
                return;
            }
        }
        // Example: an inapp purchase that Play already shows as acknowledged, with resume state 0
        // and forceAck false, sends nothing; the same purchase with resume state 1 is sent again.
        if (!purchase.isAcknowledged() || resumeState == 1 || forceAck) {
            PayLog.logInfo("1.Google购买处理完毕");
            final AckModel itemModel = DeviceUtils.buildAckModel(purchase, resumeState, skuType, this.payload);
            // The acknowledgement call runs on the background executor, and AckCompleteCallback
            // then runs on the UI thread with the model, the purchase and the resume state.
            Task.call(() -> DeviceUtils.ackPurchase(itemModel), Task.BACKGROUND_EXECUTOR)
                    .continueWith(new AckCompleteCallback(this, itemModel, purchase, skuType, resumeState), Task.UI_THREAD_EXECUTOR, null);
        }
    }

    /**
     * Here purchaseToken is compared with each purchase's first SKU, so callers pass a SKU id.
     * Every purchased match goes to processPurchase without an onPurchased notice. An unknown
     * type, or no match at all, reports error -101 with a resume-flagged order.
     */
    public final void restorePurchase(final String payType, final String purchaseToken, final boolean forceAck) {
        PayLog.logInfo("从谷歌商店，查询已经购买过的商品，查询类型 " + payType);
        final String purchaseType = DeviceUtils.getPurchaseType(payType);
        if (purchaseType == null) {
            this.onError(buildRequestWithStatus(payType, purchaseToken, 1), -101, 0, "恢复购买失败");
            return;
        }
        final List<Purchase> purchases = this.billingClient.queryPurchases(purchaseType).getPurchasesList();
        boolean found = false;
        if (purchases != null) {
            for (final Purchase purchase : purchases) {
                if (purchase != null && purchase.getPurchaseState() == 1 && !TextUtils.isEmpty(purchaseToken) && purchaseToken.equals(purchase.getSkus().get(0))) {
                    this.processPurchase(purchase, purchaseType, false, forceAck);
                    found = true;
                }
            }
        }
        if (!found) {
            this.onError(buildRequestWithStatus(payType, purchaseToken, 1), -101, 0, "恢复购买失败");
        }
    }

    public GooglePayClient init(final Context appContext) {
        // The initialized flag makes repeated calls return the same client without creating a
        // second billing client or connection manager.
        if (!initialized) {
            DeviceIdentifier.requestDeviceId(appContext, DeviceIdCallback.INSTANCE);
            PayLog.logInfo("IggGooglePayClient : init()");
            initialized = true;
            final PaySdk sdk = PaySdk.instance;
            if (appContext != null) {
                // The context from AppUtils, not the one passed in, is stored in PaySdk and
                // PreferenceStore and used for the version code.
                final Context context = AppUtils.getAppContext(appContext);
                sdk.context = context;
                context.getPackageName();
                sdk.appVersion = String.valueOf(DeviceUtils.getVersionCode(context));
                final PreferenceStore store = PreferenceStore.INSTANCE;
                PreferenceStore.appContext = context;
                // Shared preferences and their editor are created only when the store has none
                // yet, so an earlier setup is kept.
                if (store.preferences == null) {
                    store.preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    Log.d("1", "sp第一次初始化:" + store.preferences.getAll());
                    store.editor = store.preferences.edit();
                    store.preferences.getAll().size();
                }
            }
            final PurchaseUpdateListener listener = this.purchaseListener;
            if (appContext == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            // The purchase listener passed here receives purchase updates from Play for this
            // client.
            this.billingClient = new BillingClientImpl(null, true, appContext, listener);
            final PayConfig config = PaySdk.instance.config;
            if (config != null) {
                Objects.requireNonNull((PayConfigProvider) config);
            }
            // The ConnectionManager constructor starts connecting at once, so the connection
            // attempt begins during init.
            this.connectionManager = new ConnectionManager(this.billingClient);
        }
        return this;
    }

    /**
     * connected and connecting make connect() run one attempt at a time, retryCount limits the
     * automatic retries, queuedRequests waits for the connection, and pendingRequest holds the one
     * payment waiting for its product details.
     */
    public class ConnectionManager {
        public BillingClient billingClient;
        public boolean connecting;
        public int retryCount;
        public PayRequest pendingRequest;
        public boolean connected;
        public final Runnable reconnectTask;
        public final ArrayList<PurchaseRequest> queuedRequests;

        public GooglePayClient client() {
            return GooglePayClient.this;
        }

        public ConnectionManager(final BillingClient billingClient) {
            this.connecting = false;
            this.connected = false;
            // Kept as one Runnable instance so connect() can remove a scheduled retry from
            // mainHandler before starting a new attempt.
            this.reconnectTask = this::connect;
            this.queuedRequests = new ArrayList<PurchaseRequest>();
            this.billingClient = billingClient;
            if (this.billingClient == null) {
                throw new RuntimeException(" GooglePayStateManager 初始化，参数 billingClient 不能为空");
            }
            this.connect();
        }

        public void startPayment(final PayRequest pendingRequest) {
            // If the activity is finishing, the request is dropped and only a reconnect is
            // started.
            if (pendingRequest.activity.isFinishing()) {
                this.connect();
                return;
            }
            // When not connected, the listener hears error -1 with a null order. Orders whose
            // payType is "inapp" stop there; other types continue and may be kept pending below.
            if (!this.connected) {
                if (pendingRequest.listener != null) {
                    PayOrder request = null;
                    pendingRequest.listener.onError(request, -1, -1, "谷歌支付，连接失败 ");
                }
                String purchaseType = pendingRequest.order.payType;
                String type = "inapp";
                if (type.equals(purchaseType)) {
                    return;
                }
            }
            final String typeDes = GooglePayClient.this.resolveSkuId(pendingRequest);

            final String purchaseType2 = pendingRequest.order.payType;

            // A resume request that finds no SKU reports -101 and ends; it is not kept pending.
            if (pendingRequest.order.resumePurchase == 1 && TextUtils.isEmpty(typeDes)) {
                if (pendingRequest.listener != null) {
                    final PayListener listener = pendingRequest.listener;
                    final PayOrder request2 = pendingRequest.order;
                    final int payStateCode = -101;
                    final int detailCode = 0;
                    final String message = "恢复购买为找到商品 id，可能是恢复购买策略有问题，或者应用商店无历史订阅商品";
                    listener.onError(request2, payStateCode, detailCode, message);
                }
                this.connect();
                return;
            }

            SkuDetails findSkuDetails = GooglePayClient.this.findSkuDetails(DeviceUtils.getPurchaseType(purchaseType2), typeDes);

            // The details query goes through enqueue, and the request waits in pendingRequest,
            // replacing any earlier one. resumePending picks it up after the next successful
            // connection.
            if (findSkuDetails == null) {
                // Product details are not cached yet: query them first, the payment resumes afterwards.
                final ArrayList<String> productIds = new ArrayList<String>();
                productIds.add(typeDes);
                ProductQuery.Builder paramObj = new ProductQuery.Builder();
                String payType = pendingRequest.order.payType;
                if (payType != null) {
                    paramObj.productType = payType;
                }
                paramObj.payType = "google_pay";
                paramObj.withProductIds(productIds);
                ProductQuery productQuery = paramObj.build();
                PurchaseRequest.Builder paramObj2 = new PurchaseRequest.Builder();
                paramObj2.query = productQuery;
                this.enqueue(paramObj2.build());
                this.pendingRequest = pendingRequest;
                return;
            }
            // With details cached but no connection, the request waits, and resumePending handles
            // it once the billing setup succeeds.
            if (!this.connected) {
                this.pendingRequest = pendingRequest;
                this.connect();
                return;
            }
            // Cleared only after the flow starts, so a request is not kept after it has been
            // handled.
            GooglePayClient.processPendingRequest(GooglePayClient.this, pendingRequest, findSkuDetails);
            this.pendingRequest = null;
        }

        public void enqueue(final PurchaseRequest purchaseRequest) {
            // connect() only starts an asynchronous setup, so on the first call connected is
            // usually still false and the request is queued instead.
            this.connect();
            if (this.connected) {
                this.queryPurchaseHistory(purchaseRequest);
                return;
            }
            // contains uses equals, so an equal request that is already queued is not added twice.
            if (!this.queuedRequests.contains(purchaseRequest)) {
                this.queuedRequests.add(purchaseRequest);
            }
        }

        /**
         * Despite the name, this queries SKU details of the requested type and ids;
         * SkuDetailsCallback gets the result together with the request.
         */
        public final void queryPurchaseHistory(final PurchaseRequest purchaseRequest) {
            // Makes sure skuSetsByType has an entry for this type, starting with an empty set.
            if (GooglePayClient.this.skuSetsByType.get(purchaseRequest.query.productType) == null) {
                final HashSet<String> value = new HashSet<String>();
                GooglePayClient.this.skuSetsByType.put(purchaseRequest.query.productType, value);
            }
            final ArrayList<String> obj = new ArrayList<String>(purchaseRequest.query.productIds);
            final ArrayList<String> list = new ArrayList<String>(obj);
            final String productType = purchaseRequest.query.productType;
            final BillingClient client = this.billingClient;
            if (productType == null) {
                throw new IllegalArgumentException("SKU type must be set");
            }
            final SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(productType).setSkusList(list).build();
            client.querySkuDetailsAsync(params, new SkuDetailsCallback(this, purchaseRequest));
        }

        /**
         * A pending request whose activity is finishing is dropped. Otherwise its details are
         * looked up again, and it stays pending while they are still missing.
         */
        public final void resumePending() {
            final PayRequest pendingRequest = this.pendingRequest;
            if (pendingRequest != null && pendingRequest.activity.isFinishing()) {
                this.pendingRequest = null;
            }
            if (this.pendingRequest != null) {
                final SkuDetails details = GooglePayClient.this.findSkuDetails(DeviceUtils.getPurchaseType(this.pendingRequest.order.payType),
                        GooglePayClient.this.resolveSkuId(this.pendingRequest));
                PayLog.logInfo("等待的支付任务，开始处理，商品信息 = " + details);
                if (details != null) {
                    GooglePayClient.processPendingRequest(GooglePayClient.this, this.pendingRequest, details);
                    this.pendingRequest = null;
                }
            }
            else {
                PayLog.logInfo("暂无等待的支付任务");
            }
        }

        public void connect() {
            // Does nothing while connected or while an attempt is running, so calls during setup
            // don't start parallel connections.
            if (this.connected) {
                return;
            }
            if (this.connecting) {
                return;
            }
            this.connecting = true;
            PayLog.logInfo("谷歌支付，正在尝试连接 ...");
            // Removes any scheduled retry, so that no second attempt starts while this one runs.
            GooglePayClient.this.mainHandler.removeCallbacks(this.reconnectTask);
            try {
                this.billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(final BillingResult billingResult) {
                        final int code = billingResult.getResponseCode();
                        // 0 is BillingResponseCode.OK; any other code is reported and goes to the
                        // retry path.
                        if (code == 0) {
                            // Re-confirm purchases that are paid but not yet acknowledged.
                            final GooglePayClient client = GooglePayClient.this;
                            // Same repair pass as setQueryListener, but each unacknowledged
                            // purchase goes to a RepairPurchaseTask and the combined result goes
                            // to RepairDoneCallback, with no outside listener. Null lists skip the
                            // pass but not the connection setup below.
                            final HashMap hashMap = new HashMap<String, String>();
                            final Purchase.PurchasesResult subsResult = client.billingClient.queryPurchases("subs");
                            final List<Purchase> subsList = subsResult.getPurchasesList();
                            if (subsList == null) {
                                PayLog.logInfo("没有Google服务的手机，这边为null");
                            } else {
                                for (final Purchase purchase : subsList) {
                                    hashMap.put(purchase.getSkus().get(0), "subs");
                                }
                                final Purchase.PurchasesResult inappResult = client.billingClient.queryPurchases("inapp");
                                final List<Purchase> inappList = inappResult.getPurchasesList();
                                if (inappList == null) {
                                    PayLog.logInfo("没有Google服务的手机，这边为null");
                                } else {
                                    for (final Purchase purchase : inappList) {
                                        hashMap.put(purchase.getSkus().get(0), "inapp");
                                    }
                                    final ArrayList<Purchase> allPurchases = new ArrayList<Purchase>();
                                    allPurchases.addAll(subsResult.getPurchasesList());
                                    allPurchases.addAll(inappResult.getPurchasesList());
                                    final ArrayList<Purchase> unacknowledged = new ArrayList<Purchase>();
                                    for (final Purchase purchase : allPurchases) {
                                        if (purchase != null && purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                                            unacknowledged.add(purchase);
                                        }
                                    }
                                    PayLog.logInfo("需要补单的列表数量为:" + unacknowledged.size());
                                    final ArrayList tasks = new ArrayList<>();
                                    for (final Purchase purchase : unacknowledged) {
                                        tasks.add(Task.call(new RepairPurchaseTask(client, purchase, hashMap), Task.BACKGROUND_EXECUTOR));
                                    }
                                    Task.whenAllResult(tasks).continueWith(RepairDoneCallback.INSTANCE);
                                }
                            }

                            PayLog.logInfo("谷歌支付，连接成功，允许支付了");
                            final ConnectionManager manager = ConnectionManager.this;
                            // A successful connection resets the retry budget. Queued queries are
                            // sent before resumePending runs, but they are asynchronous, so the
                            // pending request may still lack details and stay pending.
                            manager.retryCount = 0;
                            manager.connected = true;
                            manager.connecting = false;
                            for (final PurchaseRequest purchaseRequest : manager.queuedRequests) {
                                if (purchaseRequest != null) {
                                    manager.queryPurchaseHistory(purchaseRequest);
                                }
                            }
                            manager.queuedRequests.clear();
                            manager.resumePending();
                        }
                        else {
                            // Reports the failure with a null order and the Play response code,
                            // then calls the disconnect handler itself so that a retry gets
                            // scheduled.
                            GooglePayClient.this.onError(null, -1, code, "谷歌支付，连接失败 msg = " + billingResult.getDebugMessage());
                            PayLog.logInfo("谷歌支付，连接失败， 5 秒后自动重试。code = " + billingResult.getResponseCode() + ", msg = " + billingResult.getDebugMessage() + ". 建议清楚谷歌商店和谷歌服务的本地数据，再重试");
                            this.onBillingServiceDisconnected();
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        final ConnectionManager manager = ConnectionManager.this;
                        manager.connected = false;
                        manager.connecting = false;

                        // Retry the connection up to three times, five seconds apart.
                        if (manager.retryCount < 3L) {
                            ++manager.retryCount;
                            GooglePayClient.this.mainHandler.postDelayed(manager.reconnectTask, 5000L);
                        }
                        else {
                            manager.retryCount = 0;
                        }
                    }
                });
            }
            catch (Exception ex) {
                // A startConnection exception is only logged; no retry is scheduled from here.
                PayLog.logInfo("startConnection失败,原因是" + ex.getMessage());
                ex.printStackTrace();
            }
        }
    }

    /**
     * Queries details for a single SKU and runs the callback through SkuQueryCallback. It calls
     * PurchaseRequest.execute directly and does not use connectionManager.enqueue.
     */
    public final void querySkuThen(final String productType, final String skuId, final Runnable runnable) {
        final ArrayList<String> productIds = new ArrayList<String>();
        productIds.add(skuId);
        final PurchaseRequest.Builder paramObj = new PurchaseRequest.Builder();
        final ProductQuery.Builder builder = new ProductQuery.Builder();
        builder.productType = productType;
        builder.withProductIds(productIds);
        paramObj.query = builder.build();
        paramObj.listener = new SkuQueryCallback(runnable);
        paramObj.build().execute();
    }

    /**
     * resumePurchase 0 removes the stored resume key with a synchronous commit under the store
     * lock; any other value is stored with apply. Value 1 restores through restorePurchase using
     * the SKU as its match id, and any other value opens the billing screen when the activity is
     * not finishing. A stored value other than 1, for example 2, still goes through token
     * verification later in processPurchase.
     */
    public static void processPendingRequest(final GooglePayClient client, final PayRequest req, final SkuDetails data) {
        final PayOrder order = req.order;
        final int resumePurchase = order.resumePurchase;
        final String payType = order.payType;
        final String skuId = data.getSku();
        String key;
        if ("subs".equals(payType)) {
            key = "ResumePurchase:google_pay," + payType;
        }
        else {
            key = "ResumePurchase:google_pay," + payType + "," + skuId;
        }
        final PreferenceStore store = PreferenceStore.INSTANCE;
        if (resumePurchase == 0) {
            synchronized (store) {
                store.initPreferences();
                store.editor.remove(key);
                store.editor.commit();
            }
        }
        else {
            store.initPreferences();
            store.editor.putInt(key, resumePurchase);
            store.editor.apply();
        }
        // Set from every processed request, so it describes only the latest one.
        client.isRestoring = (resumePurchase == 1);
        if (resumePurchase == 1) {
            client.restorePurchase(req.order.payType, data.getSku(), false);
        }
        else if (!req.activity.isFinishing()) {
            final String type = data.getType();
            final String sku = data.getSku();
            final String user_id = req.productKey;
            final String profile_id = req.tag;
            final Activity activity = req.activity;
            // Details are looked up again by the type and SKU of data; if they are missing, the
            // request ends with only a log line and no listener call.
            final SkuDetails valueObj = client.findSkuDetails(type, sku);
            if (valueObj == null) {
                PayLog.logInfo("谷歌支付，无法查询到商品信息 sku = " + sku + ", type = " + type);
                return;
            }
            client.skuType = type;
            client.skuId = sku;
            PayLog.logInfo("谷歌支付，常规Show");
            final BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            builder.setSkuDetails(valueObj);
            builder.setObfuscatedAccountId(user_id);
            builder.setObfuscatedProfileId(profile_id);
            final BillingFlowParams billingFlowParams = builder.build();
            // The response code is only logged; the purchase result arrives through the purchase
            // listener.
            final BillingResult bResult = client.billingClient.launchBillingFlow(activity, billingFlowParams);
            PayLog.logInfo("谷歌支付，调起支付界面，返回码 " + bResult.getResponseCode() + ", 含义见 BillingClient.BillingResponseCode");
        }
    }

    /**
     * Set by the first init call and never reset in this class.
     */
    public boolean initialized = false;
    /**
     * Bound to the main looper, so withRequest's posted work and the five-second reconnects all
     * run on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean isRestoring;
    /**
     * Maps a product type to a set of SKUs; queryPurchaseHistory creates the empty set for each
     * type it queries.
     */
    public final Map<String, Set<String>> skuSetsByType;
}
