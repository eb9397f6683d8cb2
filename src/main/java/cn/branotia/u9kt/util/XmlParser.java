/*
 * Reads flat XML into beans by reflection. fill visits every start tag and, when the bean has a
 * public field of that element's name, stores the element's trimmed text there. isValidXml checks
 * that text is a complete document whose first element is named "xml".
 */
package cn.branotia.u9kt.util;

import android.util.Xml;

import cn.branotia.u9kt.bean.postBean.OrderPost;
import cn.branotia.u9kt.model.SdkInfo;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

/** Reads the U9SDK asset files into their beans (element name = field name) and tells WeChat XML pay info. */
public class XmlParser {

    public static SdkInfo parseSourceInfo(InputStream input) throws IOException {
        return fill(input, new SdkInfo());
    }

    public static OrderPost parseInitInfo(InputStream input) throws IOException {
        return fill(input, new OrderPost());
    }

    public static boolean isValidXml(String text) {
        if (text == null || !text.trim().startsWith("<")) {
            return false;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(text.trim()));
            // The first element must be "xml", e.g. "<xml><appid>x</appid></xml>" passes but
            // "<root/>" fails.
            if (parser.nextTag() != XmlPullParser.START_TAG || !"xml".equals(parser.getName())) {
                return false;
            }
            // Reads to the end so that malformed content anywhere in the document throws and
            // yields false.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
            }
            return true;
        } catch (XmlPullParserException | IOException e) {
            return false;
        }
    }

    private static <T> T fill(InputStream input, T bean) throws IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            // The loop starts on START_DOCUMENT and runs until END_DOCUMENT, so nested elements
            // are reached too.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    try {
                        // getField runs before nextText, so an element that names no field, such
                        // as a wrapping root with children, is skipped without reading its text.
                        // Missing or inaccessible fields are silently ignored, which leaves those
                        // bean fields at their defaults.
                        bean.getClass().getField(parser.getName()).set(bean, parser.nextText().trim());
                    } catch (NoSuchFieldException | IllegalAccessException ignore) {
                    }
                }
            }
            return bean;
        } catch (XmlPullParserException e) {
            // Parser errors leave as IOException, so callers handle one checked exception type.
            throw new IOException(e);
        }
    }
}
