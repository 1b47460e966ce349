// Stand-in for the RongCloud IM kit's IExtensionModule (chat service not served here): a module of the conversation screen's input area.
package io.rong.imkit;

public interface IExtensionModule {
}
