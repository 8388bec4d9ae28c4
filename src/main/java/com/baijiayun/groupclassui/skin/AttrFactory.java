/*
 * Creates the SkinAttr subclass for a supported attribute name and copies the reference details
 * into it. isSupportedAttr lets callers filter names before calling get.
 */
package com.baijiayun.groupclassui.skin;

/** Makes the SkinAttr for an attribute the skin supports: background, textColor, textColorHint. */
public class AttrFactory {
    private static final String BACKGROUND = "background";
    private static final String TEXT_COLOR = "textColor";
    private static final String TEXT_COLOR_HINT = "textColorHint";

    public static boolean isSupportedAttr(String attrName) {
        return BACKGROUND.equals(attrName) || TEXT_COLOR.equals(attrName) || TEXT_COLOR_HINT.equals(attrName);
    }

    /**
     * Returns null for any other name, for example "src".
     */
    public static SkinAttr get(String attrName, int attrValueRefId, String attrValueRefName, String typeName) {
        SkinAttr attr;
        if (BACKGROUND.equals(attrName)) {
            attr = new BackgroundAttr();
        } else if (TEXT_COLOR.equals(attrName)) {
            attr = new TextColorAttr();
        } else if (TEXT_COLOR_HINT.equals(attrName)) {
            attr = new TextColorHintAttr();
        } else {
            return null;
        }
        // The reference id and names are stored unchanged for the attribute's apply to look up
        // later.
        attr.attrName = attrName;
        attr.attrValueRefId = attrValueRefId;
        attr.attrValueRefName = attrValueRefName;
        attr.attrValueTypeName = typeName;
        return attr;
    }
}
