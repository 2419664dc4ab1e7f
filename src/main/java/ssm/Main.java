package ssm;

import java.net.URL;

import ssm.api.Schedule;

public class Main {
    public static void main(String[] args) {
        // The first argument, when given, is the workbook's URL (file: or http).
        try {
            final Schedule schedule = new Schedule(new URL(args.length > 0 ? args[0] : "https://sut.ru/doci/stud/raspisanie/iks/2.xls"));
            // Week 3 is passed explicitly; zero or a negative week would use the current study
            // week instead.
            System.out.println(schedule.getWeekJSONData("ИКПИ", "53", 3));

            for(int i = 0; i < schedule.getGroups().size(); i++)
                System.out.println(schedule.getGroups().get(i));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
