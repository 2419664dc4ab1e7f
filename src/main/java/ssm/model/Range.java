package ssm.model;

/**
 * One class period: its first and last row in the sheet (the end inclusive) and its time text.
 */
public class Range {
    private final int start;
    private final int end;
    private final String name;

    public Range(int start, int end, String name) {
        this.start = start;
        this.end = end;
        this.name = name;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getName() {
        return name;
    }
}
