package ssm.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.time.DayOfWeek;
import java.time.LocalDate;

import org.junit.Test;

import ssm.util.DateUtil;

public class ScheduleTest {
    private static final String WEEK_3 = "[[{\"name\":\"Математический анализ (лек.) ауд. 101\",\"time\":\"09:00-10:35\"},"
            + "{\"name\":\"Физика (лек.) ауд. 301\",\"time\":\"10:45-12:20\"}],"
            + "[{\"name\":\"Программирование (пр.) ауд. 410\",\"time\":\"10:45-12:20\"}],[],[],[],[]]";

    private final Schedule schedule;

    public ScheduleTest() throws Exception {
        schedule = new Schedule("stubs/2.xls");
    }

    @Test
    public void groupInNoSheetThrows() {
        final Exception e = assertThrows(Exception.class, () -> schedule.getWeekJSONData("ИКПИ", "99", 3));
        assertEquals("Specified group \"ИКПИ 99\" not found.\n", e.getMessage());
    }

    @Test
    public void weekHoldsItsOwnSubjects() throws Exception {
        assertEquals(WEEK_3, schedule.getWeekJSONData("ИКПИ", "53", 3));
        assertEquals(WEEK_3.replace("Физика (лек.) ауд. 301", "Химия (лаб.) ауд. 205"), schedule.getWeekJSONData("ИКПИ", "53", 4));
    }

    @Test
    public void weekZeroIsCurrentStudyWeek() throws Exception {
        final LocalDate today = LocalDate.now();
        schedule.setStartDate(today.minusDays(14).toString());
        assertEquals(schedule.getWeekJSONData("ИКПИ", "53", 3), schedule.getWeekJSONData("ИКПИ", "53", 0));
        // The Sunday before this week's Monday lies in the week before.
        assertEquals(2, DateUtil.getCurrentStudyWeekNumber(today.with(DayOfWeek.MONDAY).minusDays(1).toString()));
    }
}
