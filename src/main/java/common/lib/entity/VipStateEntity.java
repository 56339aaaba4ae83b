package common.lib.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * The membership state of one student as last fetched (greenDAO, table VIP_STATE_ENTITY): vipState and cloudVipState are 1 for a member, cloudVipEndTime is a yyyy-MM-dd date, cloudVipStartTimeFirst epoch milliseconds, lastCheckDate the yyyy-MM-dd day of the last fetch and localTime the epoch milliseconds of the first.
 */
@Entity(nameInDb = "VIP_STATE_ENTITY")
public class VipStateEntity {

    @Id(autoincrement = true)
    private Long id;
    private long studentId;
    private int vipState;
    private int cloudVipState;
    private String cloudVipGradeName;
    private String cloudVipEndTime;
    private Long cloudVipStartTimeFirst;
    private String lastCheckDate;
    private long localTime;

    public VipStateEntity(Long id, long studentId, int vipState, int cloudVipState, String cloudVipGradeName, String cloudVipEndTime, Long cloudVipStartTimeFirst, String lastCheckDate, long localTime) {
        this.id = id;
        this.studentId = studentId;
        this.vipState = vipState;
        this.cloudVipState = cloudVipState;
        this.cloudVipGradeName = cloudVipGradeName;
        this.cloudVipEndTime = cloudVipEndTime;
        this.cloudVipStartTimeFirst = cloudVipStartTimeFirst;
        this.lastCheckDate = lastCheckDate;
        this.localTime = localTime;
    }

    public VipStateEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getStudentId() {
        return this.studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public int getVipState() {
        return this.vipState;
    }

    public void setVipState(int vipState) {
        this.vipState = vipState;
    }

    public int getCloudVipState() {
        return this.cloudVipState;
    }

    public void setCloudVipState(int cloudVipState) {
        this.cloudVipState = cloudVipState;
    }

    public String getCloudVipGradeName() {
        return this.cloudVipGradeName;
    }

    public void setCloudVipGradeName(String cloudVipGradeName) {
        this.cloudVipGradeName = cloudVipGradeName;
    }

    public String getCloudVipEndTime() {
        return this.cloudVipEndTime;
    }

    public void setCloudVipEndTime(String cloudVipEndTime) {
        this.cloudVipEndTime = cloudVipEndTime;
    }

    public Long getCloudVipStartTimeFirst() {
        return this.cloudVipStartTimeFirst;
    }

    public void setCloudVipStartTimeFirst(Long cloudVipStartTimeFirst) {
        this.cloudVipStartTimeFirst = cloudVipStartTimeFirst;
    }

    public String getLastCheckDate() {
        return this.lastCheckDate;
    }

    public void setLastCheckDate(String lastCheckDate) {
        this.lastCheckDate = lastCheckDate;
    }

    public long getLocalTime() {
        return this.localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    /** The day of the last fetch (lastCheckDate). */
    @Keep
    public String getTime() {
        return this.lastCheckDate;
    }

    /** Sets the day of the last fetch (lastCheckDate). */
    @Keep
    public void setTime(String time) {
        this.lastCheckDate = time;
    }

    /** Sets the cloud membership end date (cloudVipEndTime). */
    @Keep
    public void setCloudTime(String cloudTime) {
        this.cloudVipEndTime = cloudTime;
    }

    /** Sets the first cloud membership start (cloudVipStartTimeFirst). */
    @Keep
    public void setStartCloudTime(Long startCloudTime) {
        this.cloudVipStartTimeFirst = startCloudTime;
    }

    /** Sets the cloud membership grade name (cloudVipGradeName). */
    @Keep
    public void setCloudGradeName(String cloudGradeName) {
        this.cloudVipGradeName = cloudGradeName;
    }

    /** The cloud membership flag (cloudVipState). */
    @Keep
    public int getStatus() {
        return this.cloudVipState;
    }
}
