package data.local.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Study time of one user in one hour of one day (greenDAO, table SAVE_TIME_RECORD): date yyyy-MM-dd, time the hour 0-23, detail 60 characters, one per minute, "1" for a minute studied.
 */
@Entity(nameInDb = "SAVE_TIME_RECORD")
public class SaveTimeRecordEntity {

    @Id(autoincrement = true)
    private Long id;
    private Long userId;
    private String date;
    private int time;
    private String detail;

    public SaveTimeRecordEntity(Long id, Long userId, String date, int time, String detail) {
        this.id = id;
        this.userId = userId;
        this.date = date;
        this.time = time;
        this.detail = detail;
    }

    public SaveTimeRecordEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTime() {
        return this.time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
