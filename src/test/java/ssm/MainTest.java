/*
 * Runs Main on the stub workbook with standard output captured as UTF-8, then checks that the
 * first line holds Физика but not Химия and the later lines are the group labels in order.
 */
package ssm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

public class MainTest {
    @Test
    public void printsWeekThenEveryGroup() throws Exception {
        final PrintStream out = System.out;
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            Main.main(new String[] {new File("stubs/2.xls").toURI().toString()});
        } finally {
            // Restored in finally so that a failing main does not leave other tests printing into
            // the buffer.
            System.setOut(out);
        }
        final String[] lines = buffer.toString("UTF-8").split("\n");
        assertTrue(lines[0].contains("Физика (лек.) ауд. 301") && !lines[0].contains("Химия"));
        assertEquals(Arrays.asList("ИКПИ-51", "ИКПИ-52", "ИКТ-52", "ИКПИ-53", "ИКПИ-54"), Arrays.asList(lines).subList(1, lines.length));
    }
}
