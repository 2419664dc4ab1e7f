/*
 * Serializes each day's subject list into one JSON array of arrays using Gson.
 */
package ssm.util;

import java.util.List;

import com.google.gson.Gson;

import ssm.model.Subject;

public class StringUtil {
    public static String Jsonify(List<Subject>[] days) {
        return new Gson().toJson(days);
    }
}
