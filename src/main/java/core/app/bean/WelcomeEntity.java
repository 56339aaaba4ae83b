package core.app.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Whether a student has been welcomed to the cloud classroom (greenDAO, table WELCOME): one row per student, state 1 once the welcome dialog was confirmed.
 */
@Entity(nameInDb = "WELCOME")
public class WelcomeEntity {

    @Id(autoincrement = true)
    private Long id;
    private long studentId;
    private int state;

    public WelcomeEntity(Long id, long studentId, int state) {
        this.id = id;
        this.studentId = studentId;
        this.state = state;
    }

    public WelcomeEntity() {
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

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
