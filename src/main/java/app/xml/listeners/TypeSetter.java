/*
 * Parses the element's trimmed text as an integer and stores it as companyData.departmentId, so "
 * 42 " stores 42. No catch wraps the parse, unlike in ModeSetter.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TypeSetter implements EndTextElementListener {

        private final ResponseParser parser;

        public TypeSetter(ResponseParser parser) {
            this.parser = parser;
        }

        @Override
        public void end(String body) {
            if (body != null && body.trim().length() > 0) {
                // Non-numeric text makes parseInt throw; blank text leaves departmentId unchanged.
                parser.companyData.departmentId = Integer.parseInt(body.trim());
            }
        }


    }
