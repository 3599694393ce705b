// Stand-in for the LayaAir engine's Java-to-script bridge (layaair.game.browser.ExportJavaFunction).
// There is no game script here: each answer is printed and kept in ANSWERS for a run or test to read.
package layaair.game.browser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExportJavaFunction {

    /** One answer sent to the game script. */
    public static class Answer {
        public final String className;
        public final String method;
        public final String value;

        public Answer(String className, String method, String value) {
            this.className = className;
            this.method = method;
            this.value = value;
        }

        @Override
        public String toString() {
            return "JS <- " + className + "." + method + ": " + value;
        }
    }

    /** Every answer, in the order sent. */
    public static final List<Answer> ANSWERS = new CopyOnWriteArrayList<>();

    public static void CallBackToJS(Class<?> cls, String method, String value) {
        Answer answer = new Answer(cls.getSimpleName(), method, value);
        ANSWERS.add(answer);
        System.out.println(answer);
    }
}
