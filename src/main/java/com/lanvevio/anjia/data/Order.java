/*
 * Wraps the app's account-scoped order, service-order, cart, payment, refund, dispute and
 * evaluation requests in one object. Each method builds a string-keyed parameter map and passes it
 * to a new ApiClient, together with a Handler and a HandlerManager message code. Methods return
 * nothing, so the result can come back only through that Handler. Every call except getOrderStatus
 * reads the session token from the static AccountApi.accountModel. Most methods use the handler
 * field filled by setHandler, while those taking a Handler argument use the argument. Two nested
 * Serializable holders carry payment details as text.
 */
package com.lanvevio.anjia.data;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.evaluate.EvaluateModel;
import com.lanvevio.anjia.models.goods.GoodsAttrListModel;
import com.lanvevio.anjia.models.order.OrderRefundModel;
import com.lanvevio.anjia.models.order.AppointmentModel;
import com.lanvevio.anjia.models.order.OrderDetailModel;
import com.lanvevio.anjia.models.order.PlaceOrderByCartModel;
import com.lanvevio.anjia.models.order.PlaceOrderModel;
import com.lanvevio.anjia.models.order.ServiceOrderPlaceModel;
import com.lanvevio.anjia.utils.ApiClient;

import app.account.AccountApi;
import app.data.ApiEndpoints;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no request state between calls: each method makes its own map and ApiClient, so calls can
 * follow one another without any reset; only context and handler persist on the instance.
 */
public class Order {

    /**
     * Filled by the constructor and public, so callers can also replace it directly.
     */
    public Context context;
    /**
     * Read by every request method that has no Handler parameter. It is null until setHandler or a
     * direct assignment fills it, so those methods need it set first. Each call passes the value
     * current at that moment, so replacing it redirects only later requests.
     */
    public Handler handler;

    /**
     * Serializable holder of five payment fields, all kept as Strings with plain getters and
     * setters and no checking or conversion; amount stays text exactly as it was set.
     */
    public static class PayingInfo implements Serializable {
        private String subject;
        private String payInfo;
        private String id;
        private String amount;
        private String title;

        public String getAmount() {
            return amount;
        }

        public String getId() {
            return id;
        }

        public String getPayInfo() {
            return payInfo;
        }

        public String getSubject() {
            return subject;
        }

        public String getTitle() {
            return title;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPayInfo(String payInfo) {
            this.payInfo = payInfo;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Serializable holder with eleven fields for a payment-verification record, used in the same
     * plain getter and setter style as PayingInfo; the lowercase class name is kept as it stands.
     */
    public static class payVerifyModel implements Serializable {
        private String orderTradeNo;
        private String orderId;
        private String totalAmount;
        private String itemBody;
        private String payTradeNo;
        private String type;
        private String subject;
        private String token;
        private String title;
        private String payInfo;
        /**
         * The only non-String field: as an int it reads 0 until setMode is called, while the
         * String fields read null.
         */
        private int mode;

        public String getItemBody() {
            return itemBody;
        }

        public int getMode() {
            return mode;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderTradeNo() {
            return orderTradeNo;
        }

        public String getPayInfo() {
            return payInfo;
        }

        public String getPayTradeNo() {
            return payTradeNo;
        }

        public String getSubject() {
            return subject;
        }

        public String getTitle() {
            return title;
        }

        public String getToken() {
            return token;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getType() {
            return type;
        }

        public void setItemBody(String itemBody) {
            this.itemBody = itemBody;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderTradeNo(String orderTradeNo) {
            this.orderTradeNo = orderTradeNo;
        }

        public void setPayInfo(String payInfo) {
            this.payInfo = payInfo;
        }

        public void setPayTradeNo(String payTradeNo) {
            this.payTradeNo = payTradeNo;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    /**
     * Only the context is set here; call setHandler before any method that sends through the
     * handler field.
     */
    public Order(Context context) {
        this.context = context;
    }

    /**
     * Applies to requests started after this call; requests already handed to ApiClient keep the
     * handler they were given.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * <h1>方法名</h1>
     * 删除评价
     * <p>
     * <h1>参数</h1>
     * 评价id
     */
    public void deleteEvaluate(String id, HandlerManager.MsgWhat msgWhat) {
        // This sends a DELETE request to the evaluate endpoint with the evaluation id. The caller picks
        // the message code through msgWhat instead of a fixed one.
        Map<String, String> parameters = new HashMap();
        // The token is read at call time, so a token replaced later is used by the next request.
        // If AccountApi.accountModel is null, this line throws NullPointerException before any
        // request is sent, and the same holds for every method that reads the token.
        parameters.put("token", AccountApi.accountModel.getToken());
        parameters.put("id", id);
        new ApiClient().deleteForResult(
                ApiEndpoints.evaluate(),
                parameters,
                handler,
                HandlerManager.getMsgCode(msgWhat));
    }

    /**
     * <h1>方法名</h1>
     * 支付宝支付
     * <p>
     * <h1>参数</h1>
     * 订单id
     */
    public void getAlipayInfo(String id) {
        Map<String, String> parameters = new HashMap();
        // The order id goes under the key orderId here, not id as in the cancel and detail calls;
        // the result is tagged ALIPAY_INFO.
        parameters.put("token", AccountApi.accountModel.getToken());
        parameters.put("orderId", id);
        new ApiClient().putForResult(
                ApiEndpoints.aliPayInfo(),
                parameters,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.ALIPAY_INFO));
    }

    /**
     * <h1>方法名</h1>
     * 微信支付
     * <p>
     * <h1>参数</h1>
     * 订单id
     */

    public void getWxPayInfo(String id) {
        Map<String, String> parameters = new HashMap();
        parameters.put("token", AccountApi.accountModel.getToken());
        parameters.put("orderId", id);
        // appType is the fixed text "0" on every call; the Alipay request sends no such key.
        parameters.put("appType","0");
        new ApiClient().putForResult(
                ApiEndpoints.wxPayInfo(),
                parameters,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.WXPAY_INFO));
    }
    /**
     * <h1>方法名</h1>
     * 取消商品的订单
     *
     * <h1>参数</h1>
     * 订单id
     * 理由
     */
    public void cancelGoodsOrder(String id, String reason) {
        Map<String, String> parameters = new HashMap();
        // Goods and service cancellation send the same three keys, id, token and reason, and
        // differ only in endpoint and in message code, GOODS_CANCEL_ORDER versus
        // SERVICE_CANCEL_ORDER, which lets one shared handler tell them apart.
        parameters.put("id", id);
        parameters.put("token", AccountApi.accountModel.getToken());
        parameters.put("reason", reason);
        new ApiClient().putForResult(ApiEndpoints.orderCancel(),
                parameters,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.GOODS_CANCEL_ORDER));
    }

    /**
     * <h1>方法名</h1>
     * 取消服务的订单
     * <p>
     * <h1>参数</h1>
     * 订单id
     * 理由
     */
    public void cancelServiceOrder(String id, String reason) {
        Map<String, String> parameters = new HashMap();
        parameters.put("id", id);
        parameters.put("token", AccountApi.accountModel.getToken());
        parameters.put("reason", reason);
        new ApiClient().putForResult(
                ApiEndpoints.serviceOrderCancel(),
                parameters, handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_CANCEL_ORDER));
    }

    /**
     * <h1>方法名</h1>
     * 订单数量
     * <p>
     * <h1>返回</h1>
     * 订单数量
     */
    public void getOrderCount(Handler handler) {
        // The Handler parameter shadows the field, so this result goes to the handler passed here,
        // and the call works even if setHandler was never called. getMyGoodsList,
        // getServiceOrderCategory, getServiceOrderCount and getOrderStatus follow the same
        // pattern.
        Map<String, String> parameters = new HashMap();
        parameters.put("token", AccountApi.accountModel.getToken());
        new ApiClient().getForResultWithMap(
                ApiEndpoints.orderCount(),
                parameters,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_COUNT));
    }

    /**
     * <h1>方法名</h1>
     * 客户订单确认
     * <p>
     * <h1>参数</h1>
     * 订单id
     */
    public void getCustomOrder(String id) {

        Map<String, String> parameters = new HashMap();
        // Sent with putForResult rather than a GET, with the result tagged ORDER_CUSTOM.
        parameters.put("id", id);
        parameters.put("token", AccountApi.accountModel.getToken());
        new ApiClient().putForResult(
                ApiEndpoints.orderCustom(), parameters,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_CUSTOM)
        );
    }

    /**
     * <h1>方法名</h1>
     * 删除购物车项目
     * <p>
     * <h1>参数</h1>
     * cartids
     */
    public void deleteCartItems(String ids) {
        Map<String, String> parameters = new HashMap();
        parameters.put("token", AccountApi.accountModel.getToken());
        // ids travels as one string under cartids; if several cart ids are meant, the caller must
        // join them before this call.
        parameters.put("cartids", ids);
        new ApiClient().putForResult(
                ApiEndpoints.cartDelete(),
                parameters,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.SHOP_CART_DEL));
    }

    /**
     * <h1>方法名</h1>
     * 订单详情
     * <p>
     * <h1>参数</h1>
     * 订单id
     */
    public void getOrderDetail(String id) {
        Map<String, String> parameters = new HashMap();
        // Goods and service detail lookups send identical keys and differ only in endpoint and in
        // the codes ORDER_DETAIL and SERVICE_ORDER_DETAIL.
        parameters.put("id", id);
        parameters.put("token", AccountApi.accountModel.getToken());
        new ApiClient().getForResultWithMap(
                ApiEndpoints.order(),
                parameters,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_DETAIL));
    }



    /**
     * <h1>方法名</h1>
     * 服务订单详情
     *
     * <h1>参数</h1>
     * 订单id
     */
    public void getServiceOrderDetail(String id) {
        Map<String, String> parameters = new HashMap();
        parameters.put("id", id);
        parameters.put("token", AccountApi.accountModel.getToken());
        new ApiClient().getForResultWithMap(
                ApiEndpoints.serviceOrder(),
                parameters,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_ORDER_DETAIL));
    }


    /**
     * <h1>方法名</h1>
     * 提交仲裁
     * <p>
     * <h1>参数</h1>
     * 订单id
     * 类型
     */
    public void submitDispute(String id, String type) {
        Map<String, String> parameters = new HashMap();
        parameters.put("token", AccountApi.accountModel.getToken());
        // The order id is sent as resourceId, while cancelDispute sends its id under id; type is
        // passed through unchanged.
        parameters.put("resourceId", id);
        parameters.put("type", type);
        new ApiClient().putForResult(
                ApiEndpoints.disputesApply(),
                parameters,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_DISPUTES));
    }

    /**
     * <h1>方法名</h1>
     * 取消仲裁
     * <p>
     * <h1>参数</h1>
     * 订单id
     */
    public void cancelDispute(String id) {
        Map<String, String> parameters = new HashMap();
        parameters.put("token", AccountApi.accountModel.getToken());
        // The result is tagged ORDER_DISPUTES_CANCEL, a code distinct from the ORDER_DISPUTES used
        // by submitDispute.
        parameters.put("id", id);
        new ApiClient().putForResult(
                ApiEndpoints.disputesCancel(),
                parameters,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_DISPUTES_CANCEL));
    }

    /**
     * <h1>方法名</h1>
     * 提交订单
     * <p>
     * <h1>参数</h1>
     * promotionInfo
     * bill
     * workerId
     * note
     * freightPrice
     * useIntegration
     * needBill
     * needWorker
     * referee
     * recAddr
     * appointment
     * orderDetail
     */
    public void placeOrder(PlaceOrderModel model) {
        // The map is raw, so its values are not checked to be Strings. promotionInfo, workerId and
        // note go in with whatever type their getters return, while the other values are turned
        // into text below.
        Map extraParams = new HashMap();
        extraParams.put("uNick", AccountApi.accountModel.getNick());
        extraParams.put("token", AccountApi.accountModel.getToken());
        extraParams.put("promotionInfo", model.getPromotionInfo());
        // Nested objects are sent as fastjson JSON text, and a null object becomes an empty string
        // instead of being dropped, so the key is present on every call.
        extraParams.put("bill", model.getBill() != null ? JSON.toJSONString(model.getBill()) : "");
        extraParams.put("workerId", model.getWorkerId());
        extraParams.put("note", model.getNote());
        // Concatenating with an empty string turns the getter's value into its text form, so a
        // value of 8.5 becomes "8.5"; a null reference would become the text "null", not an empty
        // string.
        extraParams.put("freightPrice", model.getFreightPrice() + "");
        // useIntegration comes from the model and is sent as text.
        extraParams.put("useIntegration", model.getUseIntegration() + "");
        // Booleans are sent as "true" or "false".
        extraParams.put("needBill", String.valueOf(model.isNeedBill()));
        extraParams.put("needWorker", String.valueOf(model.isNeedWorker()));

        // With + "", a null referee is sent as "null" rather than as the empty string the JSON
        // fields above fall back to.
        extraParams.put("referee", model.getReferee() + "");

        extraParams.put("recAddr", model.getRecAddr() != null ? JSON.toJSONString(model.getRecAddr()) : "");
        extraParams.put("appointment", model.getAppointment() != null ? JSON.toJSONString(model.getAppointment()) : "");
        extraParams.put("orderDetail", model.getOrderDetail() != null ? JSON.toJSONString(model.getOrderDetail()) : "");

        // Shares the PLACE_ORDER code with placeOrderByCart and placeServiceOrder, so a handler
        // cannot tell from the code alone which of the three requests answered.
        new ApiClient().putForResult(ApiEndpoints.orderPlace(),
                extraParams,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.PLACE_ORDER));
    }

    /**
     * <h1>方法名</h1>
     * 再次下单
     * <p>
     * <h1>参数</h1>
     * address
     * appointment
     * detailList
     */
    public void placeOrderAgain(OrderDetailModel model) {
        // Resubmits an existing order through the update endpoint. It reuses the order's id and
        // sends the address, appointment, worker and detail list read from the OrderDetailModel;
        // the address goes under recAddr, the same key placeOrder uses.
        Map<String, String> extraParams = new HashMap();
        extraParams.put("token", AccountApi.accountModel.getToken());
        extraParams.put("id", model.getId());
        extraParams.put("recAddr", model.getAddress() != null ? JSON.toJSONString(model.getAddress()) : "");
        extraParams.put("appointment", model.getAppointment() != null ? JSON.toJSONString(model.getAppointment()) : "");
        // Only the worker's id is sent, not the whole worker object; with no worker, the key is
        // sent as an empty string.
        extraParams.put("workerId", model.getWorker() != null ? model.getWorker().getId() : "");
        extraParams.put("orderDetail", model.getDetailList() != null ? JSON.toJSONString(model.getDetailList()) : "");

        new ApiClient().putForResult(
                ApiEndpoints.orderUpdate(),
                extraParams,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.PLACE_ORDER_AGAIN));
    }

    /**
     * <h1>方法名</h1>
     * 购物车下单
     *
     * <h1>参数</h1>
     * cartIds
     * placeOrders
     */
    public void placeOrderByCart(PlaceOrderByCartModel model) {
        Map<String, String> extraParams = new HashMap();
        extraParams.put("token", AccountApi.accountModel.getToken());
        extraParams.put("cartIds", model.getCartIds());
        // The key is spelled OrderPlaces with a capital O, and cartIds is forwarded as one string
        // exactly as the model holds it.
        extraParams.put("OrderPlaces", model.getPlaceOrders() != null ? JSON.toJSONString(model.getPlaceOrders()) : "");
        new ApiClient().putForResult(
                ApiEndpoints.orderPlaceByCart(),
                extraParams,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.PLACE_ORDER));
    }

    /**
     * <h1>方法名</h1>
     * 下服务单
     *
     * <h1>参数</h1>
     * id
     * workerId
     * wServiceId
     * name
     * desc
     * appointment
     * address
     * note
     * category
     * imgs
     * deposit
     * payable
     */
    public void placeServiceOrder(ServiceOrderPlaceModel model) {
        Map<String, String> extraParams = new HashMap();
        extraParams.put("token", AccountApi.accountModel.getToken());
        extraParams.put("id", model.getId());
        extraParams.put("workerId", model.getWorkerId());
        // The getter getwServiceId feeds the key wServiceId.
        extraParams.put("wServiceId", model.getwServiceId());
        extraParams.put("name", model.getName());
        extraParams.put("desc", model.getDesc());

        // When appointment is null it falls back to an empty string; the address on the next line
        // is serialized without that fallback.
        extraParams.put("appointment", model.getAppointment() != null ? JSON.toJSONString(model.getAppointment()) : "");
        extraParams.put("address", JSON.toJSONString(model.getAddress()));
        extraParams.put("note", model.getNote());
        extraParams.put("category", model.getCategory());
        extraParams.put("imgs", model.getImgs());
        // deposit and payable become text through String.valueOf, so a value of 50 is sent as
        // "50".
        extraParams.put("deposit", String.valueOf(model.getDeposit()));
        extraParams.put("payable", String.valueOf(model.getPayable()));
        new ApiClient().putForResult(
                ApiEndpoints.serviceOrderPlace(),
                extraParams,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.PLACE_ORDER));
    }

    /**
     * <h1>方法名</h1>
     * 修改订单的地址和预约信息
     * <p>
     * <h1>参数</h1>
     * id
     * address
     * appointment
     * note
     */
    public void editOrderAddress(String id, AddressModel address, AppointmentModel appointment, String note) {
        Map<String, String> extraParams = new HashMap();
        extraParams.put("token", AccountApi.accountModel.getToken());
        extraParams.put("id", id);
        // Unlike placeOrderAgain, the address goes under the key address, and the request goes to
        // the service-order update endpoint.
        extraParams.put("address", address != null ? JSON.toJSONString(address) : "");
        extraParams.put("appointment", appointment != null ? JSON.toJSONString(appointment) : "");
        // A null note is sent as an empty string rather than left in the map as null.
        extraParams.put("note", note == null ? "" : note);
        // Reuses PLACE_ORDER_AGAIN, the code placeOrderAgain uses, so a handler sees both results
        // under one code.
        new ApiClient().putForResult(
                ApiEndpoints.serviceOrderUpdate(),
                extraParams,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.PLACE_ORDER_AGAIN));
    }

    /**
     * <h1>方法名</h1>
     * 确认收货
     * <p>
     * <h1>参数</h1>
     * id
     */
    public void confirmOrder(String id) {
        Map<String, String> extraParams = new HashMap();
        extraParams.put("token", AccountApi.accountModel.getToken());
        extraParams.put("id", id);
        // confirmOrder and finishOrder send the same two keys and differ only in endpoint and in
        // the codes ORDER_CONFIRM and ORDER_DONE.
        new ApiClient().putForResult(
                ApiEndpoints.orderReceiving(),
                extraParams,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_CONFIRM));

    }

    /**
     * <h1>方法名</h1>
     * 完成订单
     * <p>
     * <h1>参数</h1>
     * id
     */
    public void finishOrder(String id) {
        Map<String, String> extraParams = new HashMap();
        extraParams.put("token", AccountApi.accountModel.getToken());
        extraParams.put("id", id);
        new ApiClient().putForResult(
                ApiEndpoints.orderDone(),
                extraParams,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_DONE));
    }



    /**
     * <h1>方法名</h1>
     * 评价订单
     * <p>
     * <h1>参数</h1>
     * id
     */
    public void evaluateOrder(EvaluateModel model) {
        // Raw map again: id, parentId, assesseeId, type, orderId and orderType go in with the
        // types their getters return, while content, images and the three ratings are turned into
        // text.
        Map extraParams = new HashMap();
        extraParams.put("token", AccountApi.accountModel.getToken());
        extraParams.put("id", model.getId());

        extraParams.put("parentId", model.getParentId());
        extraParams.put("assesseeId", model.getAssesseeId());
        extraParams.put("type", model.getType());
        // Through this concatenation, a null content is sent as the text "null".
        extraParams.put("content", model.getContent() + "");


        // images is sent as its string form. If getImages returns a collection, that form is the
        // collection's toString output, such as [a, b], not JSON.
        extraParams.put("images", model.getImages() + "");
        // Each rating becomes text, so a rating of 4 is sent as "4".
        extraParams.put("overallRating", model.getOverallRating() + "");
        extraParams.put("serviceRating", model.getServiceRating() + "");
        extraParams.put("expressRating", model.getExpressRating() + "");

        extraParams.put("orderId", model.getOrderId());
        extraParams.put("orderType", model.getOrderType());

        new ApiClient().putForResult(
                ApiEndpoints.evaluateUpdate(),
                extraParams,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_EVALUATE));
    }


    /**
     * <h1>方法名</h1>
     * 订单列表
     * <p>
     * <h1>参数</h1>
     * page
     * keyw
     * status
     */
    public void getOrderList(String page, String keyw, String status) {
        Map<String, String> parameters = new HashMap();
        // All four values are forwarded as given; page is a String, so the caller passes "1"
        // rather than the number 1.
        parameters.put("page", page);
        parameters.put("keyw", keyw);
        parameters.put("status", status);
        parameters.put("token", AccountApi.accountModel.getToken());
        new ApiClient().getForResultWithMap(
                ApiEndpoints.orderRoot(),
                parameters,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_LIST));
    }

/**
 * <h1>方法名</h1>
 * 发货
 * <p>
 * <h1>参数</h1>
 * token
 * deCompany
 * deId
 * oid
 */
    public void updateExpress(String company, String deId, String oid) {
        Map<String, String> extraParam = new HashMap();
        extraParam.put("token", AccountApi.accountModel.getToken());
        // The shipping company and tracking number go under deCompany and deId, and the order id
        // goes under oid rather than id.
        extraParam.put("deCompany", company);
        extraParam.put("deId", deId);
        extraParam.put("oid", oid);
        new ApiClient().putForResult(
                ApiEndpoints.orderUploadExpress(),
                extraParam,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_MOEXPRESS));
    }

    /**
     * <h1>方法名</h1>
     * 获取我的商品列表
     * <p>
     * <h1>参数</h1>
     * token
     */
    public void getMyGoodsList(Handler handler) {
        // The result is tagged FIND_MINE_GOODS_LIST and goes to the Handler passed in, not the
        // field.
        Map<String, String> parameters = new HashMap();
        parameters.put("token", AccountApi.accountModel.getToken());
        new ApiClient().getForResultWithMap(
                ApiEndpoints.orderMyGoods(),
                parameters,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_MINE_GOODS_LIST));
    }

    /**
     * <h1>方法名</h1>
     * 支付退款
     * <p>
     * <h1>参数</h1>
     * token
     * orderId
     * type
     * refundReason
     * note
     * done
     * imgs
     */
    public void applyRefund(OrderRefundModel model) {
        Map<String, String> parameters = new HashMap();
        parameters.put("token", AccountApi.accountModel.getToken());
        parameters.put("orderId", model.getOrderId());
        parameters.put("type", model.getType());
        parameters.put("refundReason", model.getRefundReason());
        parameters.put("note", model.getNote());
        // done is sent as "true" or "false".
        parameters.put("done", String.valueOf(model.isDone()));
        // imgs is forwarded as one string without change.
        parameters.put("imgs", model.getImgs());

        new ApiClient().putForResult(
                ApiEndpoints.payRefund(),
                parameters,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_REFUND));
    }

    /**
     * <h1>方法名</h1>
     * 获取退款信息
     * <p>
     * <h1>参数</h1>
     * token
     * orderId
     * type
     */
    public void getRefundInfo(String orderId,String type){
        // Sends the same orderId and type keys as applyRefund, but as a GET, with the result
        // tagged ORDER_REFUND_INFO.
        Map<String,String> parameters = new HashMap<>();
        parameters.put("token",AccountApi.accountModel.getToken());
        parameters.put("orderId",orderId);
        parameters.put("type",type);
        new ApiClient().getForResultWithMap(
                ApiEndpoints.payRefundInfo(),
                parameters,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_REFUND_INFO));

    }

    /**
     * <h1>方法名</h1>
     * 校验支付
     * <p>
     * <h1>参数</h1>
     * token
     * orderId
     */
    public void verifyPay(String orderId){
        // Sent as a PUT carrying only the token and order id; the result is tagged PAY_VERIFY.
        Map<String, String> parameters = new HashMap();
        parameters.put("token", AccountApi.accountModel.getToken());
        parameters.put("orderId",orderId);
        new ApiClient().putForResult(
                ApiEndpoints.payVerify(),
                parameters,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.PAY_VERIFY));
    }

    /**
     * <h1>方法名</h1>
     * 再次下单
     * <p>
     * <h1>参数</h1>
     * token
     * id
     */
    public void rebookServiceOrder(String id) {
        // Only the token and id are sent, whereas placeOrderAgain sends the full address,
        // appointment, worker and details.
        Map<String, String> extraParams = new HashMap();
        extraParams.put("token", AccountApi.accountModel.getToken());
        extraParams.put("id", id);
        new ApiClient().putForResult(
                ApiEndpoints.serviceOrderRebook(),
                extraParams,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_ORDER_REBOOK));
    }

    /**
     * <h1>方法名</h1>
     * 服务目录
     * <p>
     * <h1>参数</h1>
     * handler
     */
    public void getServiceOrderCategory(Handler handler){
        // Only the token is sent, and the result goes to the Handler argument under
        // SERVICE_ORDER_CATEGORY.
        Map<String,String> parameters = new HashMap<>();
        parameters.put("token", AccountApi.accountModel.getToken());
        new ApiClient().getForResultWithMap(
                ApiEndpoints.serviceOrderCategory(),
                parameters,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_ORDER_CATEGORY));
    }

    /**
     * <h1>方法名</h1>
     * 服务完成
     *
     * <h1>参数</h1>
     * id
     */
    public void finishServiceOrder(String id){
        // Service counterpart of finishOrder: it sends the same keys to the serviceOrderDone
        // endpoint, with the result tagged SERVICE_ORDER_DONE.
        Map<String,String> parameters = new HashMap<>();
        parameters.put("token",AccountApi.accountModel.getToken());
        parameters.put("id",id);
        new ApiClient().putForResult(
                ApiEndpoints.serviceOrderDone(),
                parameters,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_ORDER_DONE));
    }

    /**
     * <h1>方法名</h1>
     * 服务订单数量
     * <p>
     * <h1>参数</h1>
     * handler
     */
    public void getServiceOrderCount(Handler handler){
        // Mirrors getOrderCount but for service orders, with the result sent to the Handler
        // argument under SERVICE_ORDER_COUNT.
        Map<String,String> parameters = new HashMap<>();
        parameters.put("token", AccountApi.accountModel.getToken());
        new ApiClient().getForResultWithMap(
                ApiEndpoints.serviceOrderCount(),
                parameters,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_ORDER_COUNT));
    }

    /**
     * <h1>方法名</h1>
     * 服务订单列表
     * <p>
     * <h1>参数</h1>
     * page
     * keyw
     * status
     */
    public void getServiceOrderList(String page,String keyw,String status){
        // Matches getOrderList key for key but uses the service-order list endpoint and the
        // SERVICE_ORDER_LIST code.
        Map<String,String> parameters = new HashMap<>();
        parameters.put("page", page);
        parameters.put("keyw",keyw);
        parameters.put("status",status);
        parameters.put("token", AccountApi.accountModel.getToken());
        new ApiClient().getForResultWithMap(
                ApiEndpoints.serviceOrderList(),
                parameters,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_ORDER_LIST));
    }

    /**
     * <h1>方法名</h1>
     * 购物车列表
     * <p>
     * <h1>参数</h1>
     * page
     */
    public void getCartList(String page) {
        Map<String, String> extraParams = new HashMap();
        extraParams.put("token", AccountApi.accountModel.getToken());
        // The cart is fetched through the general account-field endpoint with type fixed to Cart,
        // sent as a PUT rather than a GET.
        extraParams.put("type", "Cart");
        extraParams.put("page", page);
        new ApiClient().putForResult(
                ApiEndpoints.accountFieldInfo(),
                extraParams,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.CART_LIST));
    }

    /**
     * <h1>方法名</h1>
     * 修改购物车项目
     * <p>
     * <h1>参数</h1>
     * id
     * goodsId
     * goodsAttr
     * count
     * custom
     */
    public void updateCartItem(String id, String goodsId, GoodsAttrListModel attrListModel,
                               String count, String custom) {
        Map<String, String> extraParams = new HashMap();
        extraParams.put("token", AccountApi.accountModel.getToken());
        extraParams.put("cartId", id);
        extraParams.put("goodsId", goodsId);
        // The attribute selection is sent as JSON text, or as an empty string when null.
        extraParams.put("goodsAttr", attrListModel != null ? JSON.toJSONString(attrListModel) : "");
        // The cart id goes under cartId here, while deleteCartItems uses cartids for its list.
        extraParams.put("count", count);

        // custom is forwarded as given; a null value stays null in the map.
        extraParams.put("custom", custom);
        new ApiClient().putForResult(
                ApiEndpoints.cartUpdate(),
                extraParams,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.SHOP_CART_UPDATE));
    }

    /**
     * <h1>方法名</h1>
     * 订单状态
     * <p>
     * <h1>参数</h1>
     * handler
     */
    public void getOrderStatus(Handler handler){
        // The map stays empty, so this is the one request that sends no token and does not depend
        // on AccountApi.accountModel being set.
        HashMap<String,String> parameters = new HashMap<>();
        new ApiClient().getForResultWithMap(
                ApiEndpoints.homeStatusConst(),
                parameters,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.STATUS_CONST));
    }
}
