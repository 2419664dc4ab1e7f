package ssm.util;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public class DateUtil {
    /**
     * Week 1 is the week, Monday to Sunday, that holds startDate ("yyyy-MM-dd").
     */
    public static int getCurrentStudyWeekNumber(String startDate) {
        final LocalDate monday = LocalDate.parse(startDate).with(DayOfWeek.MONDAY);
        return (int) ChronoUnit.WEEKS.between(monday, LocalDate.now()) + 1;
    }
}
