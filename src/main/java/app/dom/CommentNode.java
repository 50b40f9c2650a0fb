package app.dom;

import app.util.Utils2;

import app.html.HtmlParser;

import java.io.IOException;
import java.io.StringReader;

import javax.annotation.Nullable;

import app.parser.Tag;
import app.parser.TreeBuilder;

/**
 * A comment node.
 */
public final class CommentNode extends Node {

	public CommentNode(final String content) {
		data = content;
	}

	@Override
	public final Object clone() {
		// Clones share the doClone path, so both methods return an independent CommentNode.
		return (CommentNode) super.doClone();
	}

	@Override
	public final ViewNode doClone() {
		return (CommentNode) super.doClone();
	}

	@Override
	public final String nodeName() {
		return "#comment";
	}

	@Override
	public final void outerHtmlHead(final Appendable accum, final int depth, final Document.OutputSettings out)
			throws IOException {
		// Only the first child of its parent may be indented here; later siblings are written
		// inline.
		if (out.prettyPrint && siblingIndex == 0) {
			// when pretty printing, indent the first child of a flagged element
			final ViewNode parent = parentNode;
			if (parent instanceof ElementNode && ((ElementNode) parent).info.processingInstruction)
				indent(accum, depth, out);
		}
		accum.append("<!--").append(getData()).append("-->");
	}

	@Override
	public final void outerHtmlTail(final Appendable accum, final int depth, final Document.OutputSettings out) {
	}

	@Override
	public final String toString() {
		return outerHtml();
	}

	/**
	 * Check if this comment looks like an XML Declaration.
	 * @return true if it looks like, maybe, it is <code>&lt;! ...
	 *         !></code> or <code>&lt;? ... ?></code>
	 */
	public static boolean isXmlDeclarationData(final String data) {
		// Needs at least two characters, starting with "!" or "?"; a lone "!" does not qualify.
		return (data.length() > 1 && (data.startsWith("!") || data.startsWith("?")));
	}

	/**
	 * Attempts to parse this comment's contents as an XML Declaration.
	 * @return the declaration, or null if the contents could not be parsed as
	 *         one
	 */
	@Nullable
	public final XmlDeclaration asXmlDeclaration() {
		final String data = getData();
		// Drops the first and last characters, e.g. "?xml version=\"1.0\"?" becomes "xml
		// version=\"1.0\""; data shorter than two characters makes substring throw.
		final String declaration = data.substring(1, data.length() - 1);
		if (isXmlDeclarationData(declaration))
			return null;
		// The stripped text is wrapped as a tag, e.g. "<xml version=\"1.0\">", so the XML parser
		// reads its attributes.
		final String fragment = Utils2.concatThree("<", declaration, ">");
		HtmlParser docParser = HtmlParser.xmlParser();
		docParser.tagSet = Tag.XML;
		Document doc = ((TreeBuilder) docParser.treeBuilder).parse(new StringReader(fragment), baseUri(), docParser);
		if (doc.parser().getChildNodes().size() > 0) {
			// output xml declaration
			final ElementNode el = (ElementNode) doc.parser().getChildNodes().get(0);
			final XmlDeclaration decl = new XmlDeclaration(((Tag) NodeUtils.parserOf(doc).tagSet).valueOf(el.info.name),
					data.startsWith("!"));
			decl.attributes().addAll(el.attributes());
			return decl;
		}
		return null;
	}
}
