/*
 * Receives callbacks from the Swing HTML parser and turns each anchor element into a Link handed
 * to the given stream. handleStartTag opens a Link, handleText appends text while one is open, and
 * handleEndTag or flush writes it out and clears it. Only one anchor is tracked at a time.
 */
package common.net.spider;

import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

public class LinkCollector extends HTMLEditorKit.ParserCallback {
        private Link currentLink;
        private LinkObjectStream objectStream;

        public LinkCollector(LinkObjectStream objectStream) {
                this.objectStream = objectStream;
        }

        // в начале тега обрабатыем аттрибуты
        @Override
        public void handleStartTag(HTML.Tag tag, MutableAttributeSet attributes,
                        int pos) {
                // если находим якорь
                if (HTML.Tag.A == tag) {
                        // Text starts empty and grows in handleText; a second <a> before the first
                        // closes replaces the open Link without writing it.
                        currentLink = new Link("",
                                        (String) attributes.getAttribute(HTML.Attribute.HREF),
                                        (String) attributes.getAttribute(HTML.Attribute.ALT),
                                        (String) attributes.getAttribute(HTML.Attribute.TITLE),
                                        isNoFollow(attributes.getAttribute(HTML.Attribute.REL)));
                }
        }

        private static boolean isNoFollow(Object attribute) {
                // equals on the literal is null-safe and exact, so rel values such as "nofollow
                // noopener" or "NoFollow" give false.
                return "nofollow".equals(attribute);
        }

        // в закрывающем теге
        @Override
        public void handleEndTag(HTML.Tag tag, int pos) {
                if (HTML.Tag.A == tag) {
                        // Writes whatever is current; an end tag with no open anchor writes null.
                        objectStream.write(currentLink);
                        currentLink = null;
                }
        }

        // читаем текст тега якоря
        @Override
        public void handleText(char[] data, int pos) {
                String sText = "";
                if (null != currentLink) {
                        // The parser may deliver an anchor's text in several chunks, so each chunk
                        // is appended to the text already stored.
                        sText = currentLink.getText() + new String(data);
                        currentLink.setText(sText);
                }
        }

        @Override
        public void flush() throws BadLocationException {
                // flush runs when parsing ends; an anchor left unclosed is written here so it
                // still reaches the stream.
                if (null != currentLink) {
                        objectStream.write(currentLink);
                        currentLink = null;
                }
        }
}
