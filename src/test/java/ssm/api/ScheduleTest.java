/*
 * Tests Schedule against the stub workbook and a generated one: an unknown group raises a named
 * error, header labels from column 2 on are listed, and each week yields only its own subjects.
 * Week 0 resolves to the current study week.
 */
package ssm.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import org.junit.Test;

import ssm.util.DateUtil;

public class ScheduleTest {
    /**
     * Expected ИКПИ-53 data for week 3: six day arrays, the last four empty, each subject with its
     * name and period time.
     */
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
        // The message joins the label and id with a space, not a hyphen, and ends with a newline.
        assertEquals("Specified group \"ИКПИ 99\" not found.\n", e.getMessage());
    }

    @Test
    public void groupsFromColumnTwoAreAllListed() throws Exception {
        final File file = File.createTempFile("groups", ".xls");
        file.deleteOnExit();
        try (HSSFWorkbook book = new HSSFWorkbook(); OutputStream output = new FileOutputStream(file)) {
            // Row 14 is the header row, and labels start at column 2 because columns 0 and 1 hold
            // the day and the time.
            final HSSFRow row = book.createSheet().createRow(14);
            row.createCell(2).setCellValue("ИКПИ-51");
            row.createCell(3).setCellValue("ИКПИ-52");
            book.write(output);
        }
        assertEquals(Arrays.asList("ИКПИ-51", "ИКПИ-52"), new Schedule(file.getPath()).getGroups());
    }

    @Test
    public void weekHoldsItsOwnSubjects() throws Exception {
        assertEquals(WEEK_3, schedule.getWeekJSONData("ИКПИ", "53", 3));
        assertEquals(WEEK_3.replace("Физика (лек.) ауд. 301", "Химия (лаб.) ауд. 205"), schedule.getWeekJSONData("ИКПИ", "53", 4));
    }

    @Test
    public void weekZeroIsCurrentStudyWeek() throws Exception {
        final LocalDate today = LocalDate.now();
        // A start 14 days back falls two weeks before this one, so today is study week 3 and week
        // 0 must match it.
        schedule.setStartDate(today.minusDays(14).toString());
        assertEquals(schedule.getWeekJSONData("ИКПИ", "53", 3), schedule.getWeekJSONData("ИКПИ", "53", 0));
        // The Sunday before this week's Monday lies in the week before.
        assertEquals(2, DateUtil.getCurrentStudyWeekNumber(today.with(DayOfWeek.MONDAY).minusDays(1).toString()));
    }
}
