/*
 * Carries one payment order to the channel, built by chained setters that each return this.
 * Prices, coin counts and role data are Strings and only buyNum is an int; just productId, price
 * and payNotifyUrl can be read back.
 */
package valmelor.mobile.framework.object;

/** An order for the channel's pay. */
public class Pay {

    /**
     * Nothing here checks or defaults these: a field that is never set stays null, or 0 for
     * buyNum.
     */
    private String orderId;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Text, not a number: in the recharge tests a recharge of 6 arrives priced "60" with productId
     * "stone6", and the gift1 recharge arrives priced "10".
     */
    private String price;
    private int buyNum;
    private String serverName;
    private String serverID;
    private String roleName;
    private String roleID;
    private String roleLevel;
    private String vip;
    private String coinNum;
    private String payNotifyUrl;

    /**
     * Each setter returns this, so a whole order is built in one expression.
     */
    public Pay setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public Pay setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public Pay setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public Pay setProductDesc(String productDesc) {
        this.productDesc = productDesc;
        return this;
    }

    public String getPrice() {
        return price;
    }

    public Pay setPrice(String price) {
        this.price = price;
        return this;
    }

    public Pay setBuyNum(int buyNum) {
        this.buyNum = buyNum;
        return this;
    }

    public Pay setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public Pay setServerID(String serverID) {
        this.serverID = serverID;
        return this;
    }

    public Pay setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public Pay setRoleID(String roleID) {
        this.roleID = roleID;
        return this;
    }

    public Pay setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public Pay setVip(String vip) {
        this.vip = vip;
        return this;
    }

    public Pay setCoinNum(String coinNum) {
        this.coinNum = coinNum;
        return this;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public Pay setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
        return this;
    }
}
