package com.lanvevio.anjia.common;

public class HandlerManager {
    /**
     * The code is the declaration position: REFRESH is 0, HOME_LIST 1, null_v 4 and ACCOUNT_LOGIN
     * 5. Inserting, removing or reordering constants shifts every later code. Senders and handlers
     * agree only if both get their codes from this method on the same build.
     */
    public static int getMsgCode(MsgWhat what) {
        return what.ordinal();
    }

    /**
     * Declaration order is part of the message codes. Add new constants at the end to keep
     * existing codes stable.
     */
    public enum MsgWhat {
        REFRESH, // 刷新

        /**
         * Codes 1 to 3. The blank lines between groups take up no value.
         */
        HOME_LIST, // 首页列表
        HOME_HOT, // 首页热门
        HOME_ADVERT, // 首页广告

        /**
         * Holds code 4 between the home and account groups. Dropping it would move every later
         * code down by one.
         */
        null_v,

        ACCOUNT_LOGIN, // 登录
        ACCOUNT_LOGIN_SMS, // 验证码登录
        ACCOUNT_CHECK_IN, // 签到
        ACCOUNT_RELOGIN, // 重新登录
        ACCOUNT_THIRDLOGIN, // 第三方登录
        ACCOUNT_ALIAUTH, // 支付宝登录
        ACCOUNT_WECHAT_AUTH, // 微信登录
        ACCOUNT_ALI_USER_INFO, // 支付宝用户信息
        ACCOUNT_WECHAT_OPENID, // 微信标识token
        ACCOUNT_UNBIND_WECHAT, // 解绑微信
        ACCOUNT_UNBIND_ALIPAY, // 解绑支付宝
        ACCOUNT_LOGOUT, // 登出
        ACCOUNT_REGISTER, // 注册
        ACCOUNT_REGISTER_SMS_CODE, // 注册短信验证码
        ACCOUNT_FORGET_PASSWD, // 忘记密码
        ACCOUNT_FORGET_PASSWD_CODE, // 忘记密码短信验证码
        ACCOUNT_MODIFY_PASSWD, // 修改密码
        ACCOUNT_MODIFY_PASSWD_CODE, // 修改密码短信验证码
        ACCOUNT_MODIFY_USERNAME, // 修改用户名
        ACCOUNT_BIND_TEL, // 绑定手机号码
        ACCOUNT_BIND_TEL_CODE, // 绑定手机号码短信验证码
        ACCOUNT_UPLOAD_FILE, //上传文件
        ACCOUNT_UPLOAD_VOICE, //上传声音
        MEDIA_GET_CATEGORY, // 获取发布分类

        ACCOUNT_INFO, // 用户信息
        ACCOUNT_UPDATE, // 修改用户资料
        ACCOUNT_DELETE_CODE, // 注销账号验证码
        ACCOUNT_DELETE, // 注销账号
        ACCOUNT_MODIFY_TEL_CODE, // 修改绑定手机号码短信验证码
        ACCOUNT_MODIFY_TEL, // 修改绑定手机号码

        ACCOUNT_MODIFY_TEL_NEW_CODE, // 修改绑定手机号码新短信验证码
        ACCOUNT_MODIFY_TEL_NEW, // 修改绑定手机号码新

        ACCOUNT_GET_RECVADDRS, // 获取收货地址列表
        ACCOUNT_LIKE, // 关注某用户
        ACCOUNT_SIZE_LIST, // 尺寸列表
        ACCOUNT_MODIFY_BILL, //修改发票抬头和号码
        ACCOUNT_MODIFY_RECADDR, //修改收货地址
        ACCOUNT_CITY_LIST, //城市列表
        ACCOUNT_DOOR_SIZE_DETAIL, //门尺寸详情


        SEARCH_KEYWORD, // 搜索关键字
        SEARCH_KEYWORD_CLEAR, // 清空搜素
        SEARCH_KEYWORD_MATCHING, // 搜索匹配


        WORKER_LIST, // 技工列表
        WORKER_LIST_CITY, // 技工列表 获取所有政务城市列表
        WORKER_DETAIL, // 技工详情
        WORKER_CERT_LIST, // 技工证书列表

        ACCOUNT_MEDIA_IMGS, // 定制预览
        ACCOUNT_REAL_NAME_CERT, // 实名认证
        ACCOUNT_CERT_GET, // 快速定制获取实名认证


        LOCATION, // 定位城市


        WLOCATION, // 工电定位城市


        FEEDBACK, // 意见反馈


        GPS_ADDRESS, // GPS地址
        ACCOUNT_CUR_CITY, // 当前所在城市


        WORKER_STAR, // 收藏技工
        GROUP_STAR, // 发布收藏--服务


        GOODS_LIST, // 商品列表
        GOODS_DETAIL, // 商品详情
        GOODS_STAR, // 收藏商品
        EVALUATE, // 平台用户评价列表
        EVALUATE_DETAIL, // 平台用户评价详情

        FACTORY_STAR, // 收藏厂家
        FACTORY_DETAIL, // 厂家详情
        FACTORY_DETAIL_GOODS, // 厂家详情商品分布及评价
        CANCEL_GOODS_STAR, // 取消收藏商品


        CART_LIST, // 购物车列表
        SHOP_CART_UPDATE, // 购物车修改
        SHOP_CART_DEL, // 购物车删除


        FIND_LIST, // 发布列表
        FIND_DETAIL, // 发布详情
        FIND_USER_DETAIL, // 用户主页
        FIND_DETAIL_GOODS_LIST, // 发布详情商品列表
        FIND_MINE_GOODS_LIST, // 用户主页商品列表
        FIND_MINE_STAR_LIST, // 发布收藏列表
        FIND_UPDATE, // 发布变更
        FIND_LIKE, // 发布点赞
        FIND_EVALUATE_REPLY_LIKE, // 发布评论回复点赞
        FIND_STAR, // 发布收藏
        FIND_USTAR, // 发布取消收藏
        FRIENDS, // 可关注朋友
        FIND_REPORT, // 发布举报

        ORDER_LIST, // 订单列表
        ORDER_DETAIL, // 订单详情
        ORDER_CUSTOM, // 提交订单定制单
        ORDER_COUNT, // 订单数量
        STATUS_CONST, // 状态常量

        PLACE_ORDER, // 购买
        PLACE_ORDER_AGAIN, // 付款

        SERVICE_CANCEL_ORDER, // 取消服务单

        SERVICE_ORDER_DONE, // 服务单完结， 无需支付
        SERVICE_ORDER_REBOOK, // 预约

        ORDER_REFUND, //申请退款
        ORDER_REFUND_INFO, //获取退款信息
        ORDER_DISPUTES, // 提交争议
        ORDER_DISPUTES_CANCEL, // 取消争议
        ORDER_MOEXPRESS, // 修改快递单号
        ORDER_EVALUATE, // 评价订单
        EVALUATE_DEL, // 删除评论
        EVALUATE_DEL_REPLY, // 删除评论回复
        ORDER_CONFIRM, // 确认收货
        ORDER_DONE, // 确认收款
        GOODS_CANCEL_ORDER, // 取消订单

        PAY_VERIFY, //支付验证
        ALIPAY_INFO, //支付宝支付信息
        WXPAY_INFO, //微信支付信息

        SERVICE_ORDER_LIST, // 服务单
        SERVICE_ORDER_DETAIL, // 服务单详情
        SERVICE_ORDER_COUNT, // 服务单数量
        SERVICE_ORDER_CATEGORY, // 服务单类别
        CUSTOM_GET_GOODS, //定制获取定制下单商品
        GOODS_DETAIL_ORDER, //商品详情配置
        WORKER_DETAIL_SERVICE, // 技工主页
        GROUP_DETAIL_SERVICE, // 服务号主页


        MSG_MINE, // 新增我的消息
        MSG_SEND, // 消息发送、阅读
        MSG_IMAGES, // 消息图片
        MSG_SINGLE, // 获取单条消息
        MSG_GROUP_LIST, // 获取消息群活跃消息
        MSG_HISTORY, //消息历史记录
        MSG_VOICE_DOWNLOADED, //语音消息下载完成


        BAIDU_PUSH_CHANNEL_ID, // 保存百度推送Channel_id
        UNBIND_BAIDU_PUSH_CHANNEL_ID, // 解绑百度推送Channel_id

        PERSONALIZE, // 定制列表
        ACCOUNT_WALLET_MIN, // 钱包账期限制
        ACCOUNT_CASH_OUT, // 提现
        ACCOUNT_CASH_OUT_LIST, // 提现记录
        ACCOUNT_LOG_OUT, // 注销账号申请

    }
}
