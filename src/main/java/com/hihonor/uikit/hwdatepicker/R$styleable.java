/*
 * Groups attribute ids into int arrays, one per styled component, and adds int indices into some
 * of them. A caller passes an array to the theme's styled-attribute lookup and reads values from
 * the returned typed array by position, so an id's place in its array is its read index. The
 * static block builds every array once, when the class loads. Fields hold references, so every
 * reader sees the same array object.
 */
package com.hihonor.uikit.hwdatepicker;

public abstract class R$styleable {
    /**
     * Each array field is non-final and is assigned only in the static block. The first access to
     * the class runs that block, so readers never see these fields before they are set.
     */
    public static int[] ActionBar;
    public static int[] ActionBarLayout;
    public static int[] ActionMenuItemView;
    public static int[] ActionMenuView;
    public static int[] ActionMode;
    public static int[] ActivityChooserView;
    public static int[] AlertDialog;
    public static int[] AnimatedStateListDrawableCompat;
    public static int[] AnimatedStateListDrawableItem;
    public static int[] AnimatedStateListDrawableTransition;
    public static int[] AppCompatImageView;
    public static int[] AppCompatSeekBar;
    public static int[] AppCompatTextHelper;
    public static int[] AppCompatTextView;
    public static int[] AppCompatTheme;
    public static int[] ButtonBarLayout;
    public static int[] ColorStateListItem;
    public static int[] CompoundButton;
    public static int[] CurvatureRoundStyle;
    public static int[] DrawerArrowToggle;
    public static int[] FontFamily;
    public static int[] FontFamilyFont;
    public static int[] GradientColor;
    public static int[] GradientColorItem;
    public static int[] HnPickerDialogLayout;
    public static int[] HnShadowDrawable;
    public static int[] HnShadowLayout;
    public static int[] HwAdvancedNumberPicker;
    public static int[] HwCardLinearLayout;
    public static int[] HwClickEffect;
    /**
     * Six attribute ids for the date picker. The plain int fields that follow hold positions in
     * this array, not attribute ids.
     */
    public static int[] HwDatePicker;
    public static int HwDatePicker_hnEnableGraphicsG2;
    public static int HwDatePicker_hwDialogMode;
    public static int[] HwSwitch;
    public static int[] HwTextView;
    public static int[] HwTranslateAnimation;
    public static int[] LinearLayoutCompat;
    public static int[] LinearLayoutCompat_Layout;
    public static int[] ListPopupWindow;
    public static int[] MenuGroup;
    public static int[] MenuItem;
    public static int[] MenuView;
    public static int[] PopupWindow;
    public static int[] PopupWindowBackgroundState;
    public static int[] RecycleListView;
    public static int[] SearchView;
    public static int[] Spinner;
    public static int[] StateListDrawable;
    public static int[] StateListDrawableItem;
    public static int[] SwitchCompat;
    public static int[] TextAppearance;
    public static int[] Toolbar;
    public static int[] View;
    public static int[] ViewBackgroundHelper;
    public static int[] ViewStubCompat;

    static {
        // Twenty-nine ids in ascending order. The typed array built from this array is read by
        // position here, so 2130968656 is read at index 1.
        R$styleable.ActionBar = new int[]{2130968649, 2130968656, 2130968657, 2130968855,
                2130968856, 2130968857, 2130968858, 2130968859,
                2130968860, 2130968902, 2130968931, 2130968932,
                2130968966, 2130969080, 2130969087, 2130969118,
                2130969119, 2130969177, 2130969195, 2130969218,
                2130969342, 2130969447, 2130969507, 2130969526,
                2130969527, 2130969652, 2130969656, 2130969790, 2130969803};
        // With one entry, index 0 is the only position a typed array built from this array can be
        // read at.
        R$styleable.ActionBarLayout = new int[]{16842931};
        R$styleable.ActionMenuItemView = new int[]{16843071};
        // An empty array, so a typed array built from it has no valid index at all.
        R$styleable.ActionMenuView = new int[0];
        // Reuses five of ActionBar's ids, but the positions differ after the first two. 2130968649
        // and 2130968656 are indices 0 and 1 in both arrays, while 2130969080 is index 3 here and
        // index 13 in ActionBar.
        R$styleable.ActionMode = new int[]{2130968649, 2130968656, 2130968793,
                2130969080, 2130969656, 2130969803};
        R$styleable.ActivityChooserView = new int[]{2130968994, 2130969201};
        // Its first id, 16842994, is also index 1 of ViewStubCompat. The same attribute is
        // therefore read at a different index depending on which array built the typed array.
        R$styleable.AlertDialog = new int[]{16842994, 2130968711, 2130968712, 2130969331,
                2130969332, 2130969442, 2130969599, 2130969603};
        // Holds the same six ids, in the same order, as StateListDrawable, so indices mean the
        // same in both. Each field still points to its own array.
        R$styleable.AnimatedStateListDrawableCompat = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        // 16843161 is index 1 here but index 0 in AnimatedStateListDrawableTransition and in
        // StateListDrawableItem.
        R$styleable.AnimatedStateListDrawableItem = new int[]{16842960, 16843161};
        R$styleable.AnimatedStateListDrawableTransition = new int[]{16843161, 16843849, 16843850, 16843851};
        R$styleable.AppCompatImageView = new int[]{16843033, 2130969626, 2130969788, 2130969789};
        R$styleable.AppCompatSeekBar = new int[]{16843074, 2130969784, 2130969785, 2130969786};
        // Shares its first id, 16842804, with AppCompatTextView, where it is also index 0.
        R$styleable.AppCompatTextHelper = new int[]{16842804, 16843117, 16843118, 16843119, 16843120,
                16843666, 16843667};
        // Twenty-two ids. Four of them are shared with TextAppearance at other positions; for
        // example 2130969057 is index 16 here and index 12 there.
        R$styleable.AppCompatTextView = new int[]{16842804, 2130968643, 2130968644, 2130968645,
                2130968646, 2130968647, 2130968945, 2130968946,
                2130968947, 2130968948, 2130968950, 2130968951,
                2130968952, 2130968953, 2130968970, 2130969026,
                2130969057, 2130969066, 2130969245, 2130969324,
                2130969705, 2130969760};
        // The largest array in the class, with ids in ascending order. 2130969118 is index 71 here
        // and index 15 in ActionBar.
        R$styleable.AppCompatTheme = new int[] {16842839, 16842926, 2130968579, 2130968580,
                2130968581, 2130968582, 2130968583, 2130968584,
                2130968585, 2130968586, 2130968587, 2130968588,
                2130968589, 2130968590, 2130968591, 2130968593,
                2130968594, 2130968595, 2130968596, 2130968597,
                2130968598, 2130968599, 2130968600, 2130968601,
                2130968602, 2130968603, 2130968604, 2130968605,
                2130968606, 2130968607, 2130968608, 2130968609,
                2130968610, 2130968611, 2130968616, 2130968619,
                2130968620, 2130968621, 2130968622, 2130968642,
                2130968686, 2130968704, 2130968705, 2130968706,
                2130968707, 2130968708, 2130968713, 2130968714,
                2130968741, 2130968751, 2130968806, 2130968807,
                2130968808, 2130968810, 2130968811, 2130968812,
                2130968813, 2130968830, 2130968832, 2130968842,
                2130968870, 2130968922, 2130968927, 2130968928,
                2130968934, 2130968939, 2130968957, 2130968958,
                2130968962, 2130968963, 2130968965, 2130969118,
                2130969189, 2130969327, 2130969328, 2130969329,
                2130969330, 2130969333, 2130969334, 2130969335,
                2130969336, 2130969337, 2130969338, 2130969339,
                2130969340, 2130969341, 2130969477, 2130969478,
                2130969479, 2130969506, 2130969508, 2130969534,
                2130969536, 2130969537, 2130969538, 2130969564,
                2130969569, 2130969571, 2130969572, 2130969614,
                2130969615, 2130969668, 2130969728, 2130969730,
                2130969731, 2130969732, 2130969734, 2130969735,
                2130969736, 2130969737, 2130969748, 2130969749,
                2130969805, 2130969806, 2130969808, 2130969809,
                2130969846, 2130969861, 2130969862, 2130969863,
                2130969864, 2130969865, 2130969866, 2130969867,
                2130969868, 2130969869, 2130969870};
        R$styleable.ButtonBarLayout = new int[]{2130968626};
        // Starts with 16843173, which GradientColorItem also holds at index 0.
        R$styleable.ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968627,
                2130969241};
        R$styleable.CompoundButton = new int[]{16843015, 2130968709, 2130968715, 2130968716};
        R$styleable.CurvatureRoundStyle = new int[]{2130969555};
        R$styleable.DrawerArrowToggle = new int[]{2130968638, 2130968639, 2130968666, 2130968805,
                2130968949, 2130969072, 2130969613, 2130969772};
        // The seven ids are consecutive, from 2130969058 to 2130969064, so index n holds
        // 2130969058 + n.
        R$styleable.FontFamily = new int[]{2130969058, 2130969059, 2130969060, 2130969061, 2130969062,
                2130969063, 2130969064};
        // The ids 2130969065 to 2130969067 sit at indices 6 to 8, just past the last FontFamily
        // id. 2130969066 is also index 17 in AppCompatTextView.
        R$styleable.FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144,
                2130969056, 2130969065, 2130969066, 2130969067, 2130969834};
        R$styleable.GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171,
                16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        R$styleable.GradientColorItem = new int[]{16843173, 16844052};
        R$styleable.HnPickerDialogLayout = new int[]{2130969095, 2130969096, 2130969097};
        R$styleable.HnShadowDrawable = new int[]{2130968877, 2130969576, 2130969577, 2130969578,
                2130969579, 2130969580, 2130969581, 2130969597, 2130969841};
        // Holds HnShadowDrawable's nine ids plus 2130969582 at index 7. That pushes the last two
        // shared ids one place later: 2130969597 is index 7 in HnShadowDrawable but index 8 here.
        R$styleable.HnShadowLayout = new int[]{2130968877, 2130969576, 2130969577, 2130969578,
                2130969579, 2130969580, 2130969581, 2130969582, 2130969597,
                2130969841};
        // Twenty-two ids. Index 0, 2130969094, is also index 0 of HwCardLinearLayout, but
        // HwCardLinearLayout's other id, 2130969157, is not in this array.
        R$styleable.HwAdvancedNumberPicker = new int[]{2130969094, 2130969123, 2130969147, 2130969152,
                2130969153, 2130969154, 2130969155, 2130969156,
                2130969158, 2130969159, 2130969160, 2130969161,
                2130969162, 2130969163, 2130969164, 2130969165,
                2130969166, 2130969167, 2130969168, 2130969174,
                2130969175, 2130969176};
        R$styleable.HwCardLinearLayout = new int[]{2130969094, 2130969157};
        R$styleable.HwClickEffect = new int[]{2130969133, 2130969135, 2130969136, 2130969137,
                2130969138, 2130969139, 2130969140};
        R$styleable.HwDatePicker = new int[]{2130969093, 2130969125, 2130969126, 2130969130,
                2130969144, 2130969170};
        // Selects the fifth entry of the six-entry HwDatePicker array. Indices 0 to 5 hold
        // 2130969093, 2130969125, 2130969126, 2130969130, 2130969144 and 2130969170, so index 4
        // reads 2130969144.
        R$styleable.HwDatePicker_hwDialogMode = 4;
        // The first twenty ids run consecutively from 2130969098 to 2130969117, so index n below
        // 20 holds 2130969098 + n. Index 20 holds 2130969151.
        R$styleable.HwSwitch = new int[]{2130969098, 2130969099, 2130969100, 2130969101,
                2130969102, 2130969103, 2130969104, 2130969105,
                2130969106, 2130969107, 2130969108, 2130969109,
                2130969110, 2130969111, 2130969112, 2130969113,
                2130969114, 2130969115, 2130969116, 2130969117,
                2130969151};
        R$styleable.HwTextView = new int[]{2130969127, 2130969128, 2130969129, 2130969838};
        R$styleable.HwTranslateAnimation = new int[]{2130969149, 2130969150, 2130969172, 2130969173};
        // Index 0, 16842927, is also index 0 of Toolbar, and 2130968932 is index 11 in ActionBar.
        R$styleable.LinearLayoutCompat = new int[]{16842927, 16842948, 16843046, 16843047, 16843048,
                2130968932, 2130968937, 2130969396, 2130969593};
        R$styleable.LinearLayoutCompat_Layout = new int[]{16842931, 16842996, 16842997, 16843137};
        R$styleable.ListPopupWindow = new int[]{16843436, 16843437};
        R$styleable.MenuGroup = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        // Shares five ids with MenuGroup, at other positions. 16842766 is index 0 in MenuGroup but
        // index 1 here, and MenuGroup's 16843232 is absent.
        R$styleable.MenuItem = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
                16843231, 16843233, 16843234, 16843235, 16843236, 16843237,
                16843375, 2130968592, 2130968612, 2130968614, 2130968628,
                2130968854, 2130969184, 2130969185, 2130969456, 2130969591,
                2130969811};
        R$styleable.MenuView = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
                16843057, 2130969523, 2130969646};
        R$styleable.PopupWindow = new int[]{16843126, 16843465, 2130969466};
        R$styleable.PopupWindowBackgroundState = new int[]{2130969635};
        R$styleable.RecycleListView = new int[]{2130969469, 2130969475};
        // 16842970 is index 0 here and index 1 in View.
        R$styleable.SearchView = new int[]{16842970, 16843039, 16843296, 16843364, 2130968786,
                2130968845, 2130968914, 2130969074, 2130969186,
                2130969248, 2130969531, 2130969532, 2130969562,
                2130969563, 2130969651, 2130969660, 2130969852};
        R$styleable.Spinner = new int[]{16842930, 16843126, 16843131, 16843362, 2130969507};
        // Two new arrays are created, so this field and AnimatedStateListDrawableCompat point to
        // separate objects even though their contents match.
        R$styleable.StateListDrawable = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        R$styleable.StateListDrawableItem = new int[]{16843161};
        R$styleable.SwitchCompat = new int[]{16843044, 16843045, 16843074, 2130969598,
                2130969620, 2130969664, 2130969665, 2130969669,
                2130969778, 2130969779, 2130969780, 2130969816,
                2130969823, 2130969824};
        // Sixteen ids. The last four match AppCompatTextView's entries at indices 16, 17, 20 and
        // 21.
        R$styleable.TextAppearance = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
                16843105, 16843106, 16843107, 16843108, 16843692, 16844165,
                2130969057, 2130969066, 2130969705, 2130969760};
        // Thirty ids. 2130968855 through 2130968860 sit at indices 5 to 10 here and at indices 3
        // to 8 in ActionBar.
        R$styleable.Toolbar = new int[]{16842927, 16843072, 2130968710, 2130968794,
                2130968795, 2130968855, 2130968856, 2130968857,
                2130968858, 2130968859, 2130968860, 2130969342,
                2130969344, 2130969389, 2130969397, 2130969444,
                2130969445, 2130969507, 2130969652, 2130969654,
                2130969655, 2130969790, 2130969794, 2130969795,
                2130969796, 2130969797, 2130969798, 2130969799,
                2130969801, 2130969802};
        R$styleable.View = new int[]{16842752, 16842970, 2130969471, 2130969474, 2130969770};
        R$styleable.ViewBackgroundHelper = new int[]{16842964, 2130968658, 2130968659};
        R$styleable.ViewStubCompat = new int[]{16842960, 16842994, 16842995};
    }

    /**
     * The class is abstract, so this constructor runs only through a subclass.
     */
    public R$styleable() {
        super();
    }
}

;
