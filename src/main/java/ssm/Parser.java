package ssm;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

import ssm.model.Range;
import ssm.model.Subject;

/**
 * Reads the timetable layout: a header at row index 14 ("День", "Время", then one group a
 * column, as "ИКПИ-53"), below it the days in column 0, the periods in column 1 and the
 * subjects in each group's column.
 */
public class Parser {
    public static final int HEADER_ROW = 14;
    // "1,3,5 н. Физика": the weeks a subject is held in, then its name.
    private static final Pattern WEEKS = Pattern.compile("\\s*(\\d+(?:\\s*,\\s*\\d+)*)\\s*н\\.(.*)", Pattern.DOTALL);

    public static HSSFSheet findSheet(HSSFWorkbook document, String groupLabel, String groupId) {
        for(int i = 0; i < document.getNumberOfSheets(); i++) {
            final HSSFSheet sheet = document.getSheetAt(i);
            if(findStartingIndexes(sheet, groupLabel, groupId).length != 0)
                return sheet;
        }
        return null;
    }

    public static int[] findStartingIndexes(HSSFSheet sheet, String groupLabel, String groupId) {
        final String group = groupLabel + "-" + groupId;
        for(int n = 2; n < sheet.getRow(HEADER_ROW).getLastCellNum(); n++) {
            if(group.equals(getContent(sheet, HEADER_ROW, n)))
                return new int[] {HEADER_ROW, n};
        }
        return new int[0];
    }

    /**
     * One list of periods a day, in the sheet's order, read from firstRow to the sheet's last row.
     */
    public static List<Range>[] parseTimeColumn(HSSFSheet sheet, int firstRow) {
        final List<List<Range>> days = new ArrayList<>();
        for(int i = firstRow; i <= sheet.getLastRowNum(); i++) {
            if(getContent(sheet, i, 0).length() != 0)
                days.add(new ArrayList<>());
            final String time = getContent(sheet, i, 1);
            if(time.length() != 0) {
                final CellRangeAddress region = findMergedRegion(sheet, i, 1);
                days.get(days.size() - 1).add(new Range(i, region == null ? i : region.getLastRow(), time));
            }
        }
        return days.toArray(new List[0]);
    }

    public static String getMergedContent(HSSFSheet sheet, HSSFCell cell) {
        final CellRangeAddress region = findMergedRegion(sheet, cell.getRowIndex(), cell.getColumnIndex());
        if(region == null)
            return "";
        return getContent(sheet, region.getFirstRow(), region.getFirstColumn());
    }

    /**
     * Null when the subject is not held in the given week.
     */
    public static Subject parseCellContent(String content, int week) {
        final Matcher matcher = WEEKS.matcher(content);
        if(!matcher.matches())
            return new Subject(content.trim());
        for(final String number: matcher.group(1).split(",")) {
            if(Integer.parseInt(number.trim()) == week)
                return new Subject(matcher.group(2).trim());
        }
        return null;
    }

    private static CellRangeAddress findMergedRegion(HSSFSheet sheet, int row, int column) {
        for(final CellRangeAddress region: sheet.getMergedRegions()) {
            if(region.isInRange(row, column))
                return region;
        }
        return null;
    }

    // Missing rows and cells read as empty.
    private static String getContent(HSSFSheet sheet, int row, int column) {
        final HSSFRow cells = sheet.getRow(row);
        final HSSFCell cell = cells == null ? null : cells.getCell(column);
        return cell == null ? "" : cell.getStringCellValue();
    }
}
