// Stands in for the maker's font module (com.kika.kikaguide...font): the font server's list reply.
package com.kika.kikaguide.moduleBussiness.font.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.xinmei365.fontsdk.bean.Font;

import java.util.List;

/** {"font_list":[{"fontKey":"f1","fontName":"Comic","downloadUr":"http://host/f1.ttf",...}]} */
@JsonObject
public class FontList {
    @JsonField
    public List<Font> font_list;
}
