/*
 * Filled once when the class loads, with one slot per ResultStatus value.
 */
package app.home;

import app.result.ResultStatus;

// Maps ResultStatus ordinals to switch case labels.
public abstract class ResultStatusMap {
    public static final int[] $SwitchMap$app$result$ResultStatus;

    static {
        int[] map = new int[ResultStatus.values().length];
        // Each write has its own try, so a NoSuchFieldError leaves only that slot at 0 and the
        // rest still fill. Slots never written also stay 0, which no label uses. A lookup for
        // ordinal 7 gives 1, and for ordinal 0 it gives 0.
        try {
            ResultStatus status = ResultStatus.SUCCESS;
            map[7] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESS;
            map[8] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESS;
            map[9] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESS;
            map[10] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESS;
            map[5] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$result$ResultStatus = map;
    }
}
