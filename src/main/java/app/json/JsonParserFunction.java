/*
 * Function object that passes its argument to JsonParsers.b and returns the result.
 */
package app.json;

import com.yandex.div.internal.parser.JsonParsers;

import p7.c_2;

public final class JsonParserFunction implements c_2 {
    @Override // p7.c_2
    public final Object invoke(Object obj) {
        return JsonParsers.b(obj);
    }
}
