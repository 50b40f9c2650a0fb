/*
 * Glide request options type with no settings of its own.
 */
package app.options;

import com.bumptech.glide.request.BaseRequestOptions;

public final class Options extends BaseRequestOptions<Options> {
}
