/*
 * Message provider with no overrides; all its behaviour comes from MessageProvider, and it only
 * keeps a reference to the chat helper.
 */
package com.norlaro.maintain;

import com.norlaro.maintain.chat.model.MessageProvider;

class DefaultMessageProvider extends MessageProvider {
    final ChatHelper chatHelper;

    DefaultMessageProvider(ChatHelper chatHelper) {
        this.chatHelper= chatHelper;
    }
}
