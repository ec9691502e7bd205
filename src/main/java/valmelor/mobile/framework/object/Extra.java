/*
 * Collects a role's details for the channel through chained setters that each return this. Every
 * value but dataType is a String, so the caller converts numbers; a role level of 12 arrives as
 * "12".
 */
package valmelor.mobile.framework.object;

/** Role data for the channel; dataType 1 is entering the game and 2 a level change. */
public class Extra {

    /**
     * Only dataType, roleLevel, roleName and serverID can be read back; the other fields are only
     * set here.
     */
    private int dataType;
    private String moneyNum;
    private String roleID;
    private String roleLevel;
    private String roleName;
    private String serverID;
    private String serverName;
    private String uid;
    private String vip;

    public int getDataType() {
        return dataType;
    }

    /**
     * Returning this lets calls chain, e.g. new Extra().setDataType(1).setRoleName("Hero").
     */
    public Extra setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public Extra setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
        return this;
    }

    public Extra setRoleID(String roleID) {
        this.roleID = roleID;
        return this;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public Extra setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public Extra setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getServerID() {
        return serverID;
    }

    public Extra setServerID(String serverID) {
        this.serverID = serverID;
        return this;
    }

    public Extra setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public Extra setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public Extra setVip(String vip) {
        this.vip = vip;
        return this;
    }
}
