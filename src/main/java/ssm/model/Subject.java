package ssm.model;

/**
 * One subject of a day, written to JSON as its name and its period's time.
 */
public class Subject {
    private final String name;
    private String time;

    public Subject(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
