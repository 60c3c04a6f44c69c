/*
 * Maps FieldType constants to fixed small integers through an int array indexed by ordinal. The
 * array is filled once, when the class is initialised.
 */
package app.di.account;

import app.client.main.shared.core.model.profile.fields.FieldType;

/**
 * Provides the switch map of the {@link FieldType} ordinals.
 */
public final class FieldTypeSwitchMap {
    /**
     * Sized to the number of FieldType constants, so every ordinal is a valid index. Any constant
     * not assigned below reads 0.
     */
    public static final int[] $SwitchMap$app$client$main$shared$core$model$profile$fields$FieldType = new int[FieldType.values().length];

    static {
        $SwitchMap$app$client$main$shared$core$model$profile$fields$FieldType[FieldType.LONG.ordinal()] = 1;
        // For example, looking up FieldType.DATE.ordinal() yields 2, whatever position DATE holds
        // in the enum.
        $SwitchMap$app$client$main$shared$core$model$profile$fields$FieldType[FieldType.DATE.ordinal()] = 2;
        $SwitchMap$app$client$main$shared$core$model$profile$fields$FieldType[FieldType.MULTIPLE.ordinal()] = 3;
        $SwitchMap$app$client$main$shared$core$model$profile$fields$FieldType[FieldType.NUMBER.ordinal()] = 4;
        $SwitchMap$app$client$main$shared$core$model$profile$fields$FieldType[FieldType.SHORT.ordinal()] = 5;
        $SwitchMap$app$client$main$shared$core$model$profile$fields$FieldType[FieldType.URL.ordinal()] = 6;
    }
}
