/*
 * Loads an XLS workbook from a local path or a URL and reads group names and one week's timetable
 * from it. The week method finds the group's sheet and start cell through Parser, splits the time
 * column into per-day row ranges, then reads the group's column over each range. Each new
 * non-empty cell text is parsed into a Subject for the week, and the per-day lists are returned as
 * JSON. startDate is used only to derive the current week when no positive week is given.
 */
package ssm.api;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import ssm.Parser;
import ssm.model.Range;
import ssm.model.Subject;
import ssm.util.DateUtil;
import ssm.util.StringUtil;

public class Schedule {
    private HSSFWorkbook document;
    /**
     * Study-year start, read only when getWeekJSONData gets a week of zero or less.
     */
    private String startDate = "2016-09-01";

    public Schedule(String path) throws IOException {
        try (final InputStream input = new FileInputStream(path)) {
            this.document = new HSSFWorkbook(input);
        }
    }

    /**
     * Setting the default socket factory changes every later HttpsURLConnection in the JVM, not
     * just this one.
     */
    public Schedule(URL url) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        // default trust managers: server certificates are verified
        final SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, null, new SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

        final URLConnection connection = url.openConnection();
        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
        try(final InputStream input = connection.getInputStream()) {
            this.document = new HSSFWorkbook(input);
        }
    }

    public List<String> getGroups() {
        final List<String> groups = new ArrayList<>();
        for(int i = 0; i < this.document.getNumberOfSheets(); i++) {
            final HSSFSheet sheet = this.document.getSheetAt(i);
            final HSSFRow row = sheet.getRow(Parser.HEADER_ROW);
            // Columns 0 and 1 are skipped. Every header cell from column 2 on counts as a group,
            // and null cells are left out.
            for (int n = 2; n < row.getLastCellNum(); n++) {
                final HSSFCell cell = row.getCell(n);
                if (cell != null) {
                    groups.add(cell.getStringCellValue());
                }
            }
        }

        // Callers get a read-only view and cannot change the list.
        return Collections.unmodifiableList(groups);
    }

    public String getWeekJSONData(final String groupLabel, final String groupId, int week) throws Exception {
        if(week <= 0)
            week = DateUtil.getCurrentStudyWeekNumber(startDate);
        final HSSFSheet sheet = Parser.findSheet(this.document, groupLabel, groupId);
        if(sheet == null)
            throw new Exception(String.format("Specified group \"%s %s\" not found.\n", groupLabel, groupId));
        // point[1] is used as the group's column, and the row after point[0] is where time-column
        // parsing starts.
        final int[] point = Parser.findStartingIndexes(sheet, groupLabel, groupId);
        if(point.length == 0)
            throw new Exception("Schedule for specified group not found.");

        // One subject list per timeline entry: entry k fills days[k].
        final List<Subject>[] days = new List[6];
        List<Range>[] timeline = Parser.parseTimeColumn(sheet, point[0] + 1);
        int index = 0;
        for(List<Range> ranges: timeline) {
            days[index] = new ArrayList<>();
            for(final Range range: ranges) {
                // Reset for each time range, so repeated text is collapsed only inside one range.
                // Two rows of the same merged cell give one Subject, not two.
                String pre = "";
                // getEnd() is inclusive, so a range of 10..11 reads rows 10 and 11.
                for(int i = range.getStart(); i < range.getEnd() + 1; i++) {
                    final HSSFCell cell = sheet.getRow(i).getCell(point[1]);

                    if(cell != null) {
                        String content = cell.getStringCellValue();
                        if (content.length() == 0) {
                            // An empty cell may sit inside a merged region, so the region's shared
                            // text is used instead.
                            content = Parser.getMergedContent(sheet, cell);
                        }

                        if(content.length() != 0 && !content.equals(pre)) {
                            final Subject subject = Parser.parseCellContent(content, week);
                            pre = content;
                            // A null parse adds nothing, but pre was already updated, so the same
                            // text just below it is still skipped.
                            if(subject != null) {
                                subject.setTime(range.getName());
                                days[index].add(subject);
                            }
                        }
                    }
                }
            }
            // Advances even when a day has no subjects, so days[k] always matches timeline entry
            // k.
            index++;
        }

        return StringUtil.Jsonify(days);
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
