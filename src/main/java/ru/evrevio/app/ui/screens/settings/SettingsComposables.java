/*
 * Holds the settings screen's reusable composable lambdas as static singletons. Each wraps a body
 * defined elsewhere in composableLambdaInstance, so every use shares one object. The first
 * argument is the key the Compose runtime uses for the lambda's group, the second, false, creates
 * it untracked, and the third is the body. All fields are built once, in textual order, when the
 * class is first initialised.
 */
package ru.evrevio.app.ui.screens.settings;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Declared abstract and given only static fields, so it cannot be instantiated directly and is
 * used only through its fields.
 */
public abstract class SettingsComposables {
    /**
     * Bodies come from two kinds of source: a lambda class's INSTANCE singleton, as here and for
     * composableB, H, R, X and Y, or a field of SettingsScreenLambdas, as for the other nineteen.
     */
    public static final ComposableLambda composableA = ComposableLambdaKt.composableLambdaInstance(1453970437, false, SectionHeaderLambda.INSTANCE);
    public static final ComposableLambda composableB = ComposableLambdaKt.composableLambdaInstance(1048367883, false, ProfileEmailLabelLambda.INSTANCE);
    /**
     * Reading a SettingsScreenLambdas field triggers that class's static initialisation first, so
     * a failure there surfaces while this class loads.
     */
    public static final ComposableLambda composableC = ComposableLambdaKt.composableLambdaInstance(1351551319, false, SettingsScreenLambdas.emojiRowIcon);
    public static final ComposableLambda composableD = ComposableLambdaKt.composableLambdaInstance(1160834012, false, SettingsScreenLambdas.emojiRowLabel);
    public static final ComposableLambda composableE = ComposableLambdaKt.composableLambdaInstance(1809061469, false, SettingsScreenLambdas.profileSectionLabel);
    public static final ComposableLambda composableF = ComposableLambdaKt.composableLambdaInstance(-1837678370, false, SettingsScreenLambdas.emojiRowValue);
    public static final ComposableLambda composableG = ComposableLambdaKt.composableLambdaInstance(1864218169, false, SettingsScreenLambdas.aboutAppLabel);
    /**
     * The keys are opaque integers; changing one changes the group identity the runtime associates
     * with that lambda.
     */
    public static final ComposableLambda composableH = ComposableLambdaKt.composableLambdaInstance(899126311, false, GotItTextButtonLambda.INSTANCE);
    public static final ComposableLambda composableI = ComposableLambdaKt.composableLambdaInstance(-1750823487, false, SettingsScreenLambdas.profileDivider);
    public static final ComposableLambda composableJ = ComposableLambdaKt.composableLambdaInstance(1541961976, false, SettingsScreenLambdas.sectionDivider);
    public static final ComposableLambda composableK = ComposableLambdaKt.composableLambdaInstance(-463528903, false, SettingsScreenLambdas.emojiRowTitle);
    public static final ComposableLambda composableL = ComposableLambdaKt.composableLambdaInstance(1825947514, false, SettingsScreenLambdas.clickableRowIcon);
    public static final ComposableLambda composableM = ComposableLambdaKt.composableLambdaInstance(-179543365, false, SettingsScreenLambdas.emojiRowSubtitle);
    public static final ComposableLambda composableN = ComposableLambdaKt.composableLambdaInstance(2109933052, false, SettingsScreenLambdas.settingsChevron);
    public static final ComposableLambda composableO = ComposableLambdaKt.composableLambdaInstance(104442173, false, SettingsScreenLambdas.clickableRowLabel);
    public static final ComposableLambda composableP = ComposableLambdaKt.composableLambdaInstance(-1901048706, false, SettingsScreenLambdas.emojiRowHint);
    public static final ComposableLambda composableQ = ComposableLambdaKt.composableLambdaInstance(388427711, false, SettingsScreenLambdas.profileDataCard);
    public static final ComposableLambda composableR = ComposableLambdaKt.composableLambdaInstance(-1617063168, false, EmojiRowLambda.INSTANCE);
    public static final ComposableLambda composableS = ComposableLambdaKt.composableLambdaInstance(1270818340, false, SettingsScreenLambdas.emojiRowCaption);
    public static final ComposableLambda composableT = ComposableLambdaKt.composableLambdaInstance(-734672539, false, SettingsScreenLambdas.aboutClickableRow);
    public static final ComposableLambda composableU = ComposableLambdaKt.composableLambdaInstance(1554803878, false, SettingsScreenLambdas.aboutAppItem);
    public static final ComposableLambda composableV = ComposableLambdaKt.composableLambdaInstance(-450687001, false, SettingsScreenLambdas.clickableRowValue);
    public static final ComposableLambda composableW = ComposableLambdaKt.composableLambdaInstance(1838789416, false, SettingsScreenLambdas.clickableRowTrailing);
    public static final ComposableLambda composableX = ComposableLambdaKt.composableLambdaInstance(-715679287, false, AboutAppItemLambda.INSTANCE);
    /**
     * Last field initialised; every other field is already set by the time this one is built.
     */
    public static final ComposableLambda composableY = ComposableLambdaKt.composableLambdaInstance(-2027666026, false, AboutAppDetailsLambda.INSTANCE);
}
