/*
 * Part of the stand-in for the Tencent IM SDK (com.tencent.imsdk), not an SDK class: the memory of
 * the in-memory IM (see V2TIMManager). For each logged-in user it keeps one conversation per peer:
 * the messages in the order they were sent or received, the draft, and which activity came last.
 * It lives as long as the process. Thread-safe; the v1 TIM* classes read it too.
 */
package com.tencent.imsdk.v2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocalC2CStore {

    private static final LocalC2CStore INSTANCE = new LocalC2CStore();

    private final Map<String, Map<String, Conversation>> byOwner = new HashMap<>();
    private long sequence;

    private LocalC2CStore() {
    }

    public static LocalC2CStore get() {
        return INSTANCE;
    }

    /** The owner's conversations that hold a message or a draft, latest activity first. */
    public synchronized List<V2TIMConversation> conversations(String owner) {
        List<Conversation> used = new ArrayList<>();
        for (Conversation conversation : peers(owner).values()) {
            if (!conversation.messages.isEmpty() || conversation.draftText != null) {
                used.add(conversation);
            }
        }
        Collections.sort(used, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.lastActivity, a.lastActivity);
            }
        });
        List<V2TIMConversation> snapshots = new ArrayList<>();
        for (Conversation conversation : used) {
            snapshots.add(conversation.snapshot());
        }
        return snapshots;
    }

    synchronized V2TIMConversation conversation(String owner, String peer) {
        return conversationOf(owner, peer).snapshot();
    }

    synchronized String newMsgID() {
        return Long.toString(System.currentTimeMillis(), 36) + "-" + (++sequence);
    }

    synchronized void add(String owner, String peer, V2TIMMessage message) {
        Conversation conversation = conversationOf(owner, peer);
        conversation.messages.add(message);
        conversation.lastActivity = ++sequence;
    }

    synchronized List<V2TIMMessage> history(String owner, String peer, int count, V2TIMMessage lastMsg) {
        List<V2TIMMessage> messages = conversationOf(owner, peer).messages;
        int end = messages.size();
        if (lastMsg != null) {
            int anchor = indexOf(messages, lastMsg);
            if (anchor >= 0) {
                end = anchor;
            } else {
                end = 0;
                while (end < messages.size() && messages.get(end).getTimestamp() < lastMsg.getTimestamp()) {
                    end++;
                }
            }
        }
        List<V2TIMMessage> page = new ArrayList<>();
        for (int i = end - 1; i >= 0 && page.size() < count; i--) {
            page.add(messages.get(i));
        }
        return page;
    }

    synchronized void markRead(String owner, String peer) {
        for (V2TIMMessage message : conversationOf(owner, peer).messages) {
            message.setRead(true);
        }
    }

    synchronized void setDraft(String owner, String peer, String draftText, long timestamp) {
        Conversation conversation = conversationOf(owner, peer);
        boolean empty = draftText == null || draftText.isEmpty();
        conversation.draftText = empty ? null : draftText;
        conversation.draftTimestamp = empty ? 0 : timestamp;
        if (!empty) {
            conversation.lastActivity = ++sequence;
        }
    }

    synchronized boolean contains(String owner, V2TIMMessage message) {
        for (Conversation conversation : peers(owner).values()) {
            if (indexOf(conversation.messages, message) >= 0) {
                return true;
            }
        }
        return false;
    }

    synchronized void remove(String owner, V2TIMMessage message) {
        for (Conversation conversation : peers(owner).values()) {
            int index = indexOf(conversation.messages, message);
            if (index >= 0) {
                conversation.messages.remove(index);
                return;
            }
        }
    }

    /** Copies a message's file on the calling thread and tells callback on the main thread. */
    static void copyFile(String from, String to, V2TIMDownloadCallback callback) {
        File source = from == null ? null : new File(from);
        if (source == null || !source.isFile()) {
            if (callback != null) {
                V2TIMManager.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "file not found: " + from);
                    }
                });
            }
            return;
        }
        IOException failure = null;
        if (!source.getAbsolutePath().equals(new File(to).getAbsolutePath())) {
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                failure = e;
            }
        }
        if (callback == null) {
            return;
        }
        IOException error = failure;
        long size = source.length();
        V2TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, String.valueOf(error.getMessage()));
                } else {
                    callback.onProgress(new V2TIMElem.V2ProgressInfo(size, size));
                    callback.onSuccess();
                }
            }
        });
    }

    private Map<String, Conversation> peers(String owner) {
        Map<String, Conversation> peers = byOwner.get(owner);
        if (peers == null) {
            peers = new HashMap<>();
            byOwner.put(owner, peers);
        }
        return peers;
    }

    private Conversation conversationOf(String owner, String peer) {
        Map<String, Conversation> peers = peers(owner);
        Conversation conversation = peers.get(peer);
        if (conversation == null) {
            conversation = new Conversation(peer);
            peers.put(peer, conversation);
        }
        return conversation;
    }

    private static int indexOf(List<V2TIMMessage> messages, V2TIMMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            V2TIMMessage candidate = messages.get(i);
            if (candidate == message || (message.getMsgID() != null && message.getMsgID().equals(candidate.getMsgID()))) {
                return i;
            }
        }
        return -1;
    }

    private static final class Conversation {
        final String peer;
        final List<V2TIMMessage> messages = new ArrayList<>();
        String draftText;
        long draftTimestamp;
        long lastActivity;

        Conversation(String peer) {
            this.peer = peer;
        }

        V2TIMConversation snapshot() {
            int unread = 0;
            for (V2TIMMessage message : messages) {
                if (!message.isSelf() && !message.isRead()) {
                    unread++;
                }
            }
            V2TIMMessage last = messages.isEmpty() ? null : messages.get(messages.size() - 1);
            return new V2TIMConversation(peer, unread, draftText, draftTimestamp, last);
        }
    }
}
