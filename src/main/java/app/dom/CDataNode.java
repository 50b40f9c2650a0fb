/*
 * A leaf node that serializes its text as a CDATA section, written in two halves by the head and
 * tail output hooks.
 */
package app.dom;

import java.io.IOException;

import app.errors.WrappedIoException;

public final class CDataNode extends LeafNode {
	public CDataNode(final String text) {
		super(text);
	}

	@Override
	public final CDataNode doClone() {
		return (CDataNode) super.doClone();
	}

	@Override
	public final Object clone() {
		return this.doClone();
	}

	@Override
	public final String nodeName() {
		return "#cdata";
	}

	@Override
	public final void outerHtmlHead(final Appendable accum, final int depth, final Document.OutputSettings out)
			throws IOException {
		// The data is appended as is, with no escaping.
		accum.append("<![CDATA[").append(getData());
	}

	@Override
	public final void outerHtmlTail(final Appendable accum, final int depth, final Document.OutputSettings out) {
		// The tail hook declares no IOException, so a failure from the appendable is rethrown
		// wrapped in WrappedIoException.
		try {
			accum.append("]]>");
		} catch (final IOException e) {
			throw new WrappedIoException(e);
		}
	}
}
