// Stand-in for the RongCloud IM kit's DefaultExtensionModule (chat service not served here): the input-area module registered by default.
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
}
