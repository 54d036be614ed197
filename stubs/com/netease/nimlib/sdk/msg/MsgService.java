// Stand-in for the NetEase IM SDK service MsgService, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.StandInServer;
import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.ImStore;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Messages and conversations of the logged-in account. Calls made while no account is logged in
 * fail with 401 (futures) or find nothing.
 */
public class MsgService {
    /** The value of setChattingAccount when no conversation is open. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    MsgService() {
    }

    /** Custom messages that arrive as JSON are turned into attachments by this parser. */
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        synchronized (ImStore.LOCK) {
            ImStore.customParser = parser;
        }
    }

    /**
     * Sends a message from the logged-in account: stored with direction Out, time now and (after
     * the server's verdict, see StandInServer.setSendHandler) status success; its conversation
     * becomes the newest; the addressed account gets its copy (receive observers, when logged in
     * here). Status observers hear of the sent message. Fails with 401 when nobody is logged in.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        IMMessageImpl m = (IMMessageImpl) message;
        synchronized (ImStore.LOCK) {
            if (ImStore.account == null) {
                m.setStatus(MsgStatusEnum.fail);
                return ImStore.Future.failure(ImStore.CODE_NOT_LOGGED_IN);
            }
            m.setFromAccount(ImStore.account);
            m.setFromNick(ImStore.nickOf(ImStore.account));
            m.setDirect(MsgDirectionEnum.Out);
            m.setStatus(MsgStatusEnum.sending);
            m.setTime(System.currentTimeMillis());
            if (m.getAttachment() instanceof FileAttachment) {
                FileAttachment file = (FileAttachment) m.getAttachment();
                if (file.getUrl() == null && file.getPath() != null) file.setUrl(Uri.fromFile(new File(file.getPath())).toString());
            }
            ImStore.store(ImStore.account, m, true);
            ImStore.outbox.add(m);
            StandInServer.Verdict verdict = ImStore.sendHandler == null ? null : ImStore.sendHandler.onSend(m);
            if (verdict != null && verdict.callbackExtension != null) m.setCallbackExtension(verdict.callbackExtension);
            m.setStatus(MsgStatusEnum.success);
            if (verdict == null || verdict.deliver) ImStore.deliver(m);
            ImStore.msgStatus.notify(m);
            return ImStore.Future.success(null);
        }
    }

    /** Stores a message for the logged-in account as it is (no sending); notify tells the conversation list. */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        synchronized (ImStore.LOCK) {
            if (ImStore.account == null) return ImStore.Future.failure(ImStore.CODE_NOT_LOGGED_IN);
            ImStore.store(ImStore.account, (IMMessageImpl) message, notify);
            return ImStore.Future.success(null);
        }
    }

    /** Stores a message from fromAccount for the logged-in account and tells the conversation list. */
    public InvocationFuture<Void> insertLocalMessage(IMMessage message, String fromAccount) {
        synchronized (ImStore.LOCK) {
            if (ImStore.account == null) return ImStore.Future.failure(ImStore.CODE_NOT_LOGGED_IN);
            IMMessageImpl m = (IMMessageImpl) message;
            if (m.getFromAccount() == null) m.setFromAccount(fromAccount);
            ImStore.store(ImStore.account, m, true);
            return ImStore.Future.success(null);
        }
    }

    /**
     * Up to limit stored messages of the anchor's conversation that are older than the anchor (an
     * anchor with time 0 starts at the newest), the newest ones; oldest first when asc is set.
     */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                               int limit, boolean asc) {
        // direction is not read here: the page always comes from messages older than the anchor,
        // while the SDK returns newer ones for QUERY_NEW.
        synchronized (ImStore.LOCK) {
            if (ImStore.account == null) return ImStore.Future.failure(ImStore.CODE_NOT_LOGGED_IN);
            List<IMMessage> older = new ArrayList<>();
            for (IMMessageImpl m : ImStore.history(ImStore.account, anchor.getSessionId())) {
                if (m.getUuid().equals(anchor.getUuid())) continue;
                if (anchor.getTime() == 0 || m.getTime() < anchor.getTime()) older.add(m);
            }
            List<IMMessage> page = new ArrayList<>(older.subList(Math.max(0, older.size() - limit), older.size()));
            if (!asc) Collections.reverse(page);
            return ImStore.Future.success(page);
        }
    }

    public InvocationFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids) {
        return ImStore.Future.success(queryMessageListByUuidBlock(uuids));
    }

    /** The stored messages of the logged-in account whose uuid is listed. */
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        synchronized (ImStore.LOCK) {
            List<IMMessage> found = new ArrayList<>();
            ImStore.Box box = ImStore.myBox();
            if (box == null) return found;
            for (IMMessageImpl m : box.messages) {
                if (uuids.contains(m.getUuid())) found.add(m);
            }
            return found;
        }
    }

    /** Writes the message's status and local extension into the stored copy. */
    public void updateIMMessage(IMMessage message) {
        synchronized (ImStore.LOCK) {
            ImStore.Box box = ImStore.myBox();
            IMMessageImpl stored = box == null ? null : ImStore.find(box, message.getUuid());
            if (stored == null) return;
            stored.setStatus(message.getStatus());
            stored.setLocalExtension(message.getLocalExtension());
            ImStore.persist();
        }
    }

    public void updateIMMessageStatus(IMMessage message) {
        synchronized (ImStore.LOCK) {
            ImStore.Box box = ImStore.myBox();
            IMMessageImpl stored = box == null ? null : ImStore.find(box, message.getUuid());
            if (stored != null) stored.setStatus(message.getStatus());
            ImStore.persist();
        }
    }

    /**
     * Fetches the attachment's url into the cache (nim/image, nim/audio, or nim/thumb when thumb is
     * set) on a worker thread, sets its path and tells the status observers.
     */
    public InvocationFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        ImStore.Future<Void> future = new ImStore.Future<>();
        if (!(message.getAttachment() instanceof FileAttachment)
                || ((FileAttachment) message.getAttachment()).getUrl() == null) {
            future.complete(null, ImStore.CODE_NOT_FOUND, null);
            return future;
        }
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        DirCacheFileType kind = thumb ? DirCacheFileType.THUMB
                : message.getMsgType() == com.netease.nimlib.sdk.msg.constant.MsgTypeEnum.audio ? DirCacheFileType.AUDIO
                : DirCacheFileType.IMAGE;
        File target = new File(ImStore.cacheDir(kind), message.getUuid()
                + (attachment.getExtension() == null || attachment.getExtension().isEmpty() ? "" : "." + attachment.getExtension()));
        new Thread(() -> {
            try (InputStream in = new URL(attachment.getUrl()).openStream();
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } catch (Exception e) {
                target.delete();
                future.complete(null, 200, e);
                return;
            }
            attachment.setPath(target.getPath());
            ImStore.msgStatus.notify(message);
            future.complete(null, 200, null);
        }, "im-download").start();
        return future;
    }

    /**
     * Marks the conversation as open (its unread count goes to 0 and stays there while open), or
     * none with MSG_CHATTING_ACCOUNT_NONE.
     */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        synchronized (ImStore.LOCK) {
            ImStore.chattingAccount = account == null ? MSG_CHATTING_ACCOUNT_NONE : account;
            ImStore.Box box = ImStore.myBox();
            ImStore.Recent recent = box == null ? null : box.recents.get(account);
            if (recent != null && recent.getUnreadCount() > 0) {
                ImStore.clearUnread(recent);
                ImStore.recent.notify(Collections.<RecentContact>singletonList(recent));
            }
        }
    }

    /** Sets every conversation's unread count to 0 and tells the recent-contact observers of the rows it changed. */
    public void clearAllUnreadCount() {
        synchronized (ImStore.LOCK) {
            ImStore.Box box = ImStore.myBox();
            List<RecentContact> cleared = new ArrayList<>();
            if (box != null) for (ImStore.Recent recent : box.recents.values()) {
                if (recent.getUnreadCount() > 0) {
                    ImStore.clearUnread(recent);
                    cleared.add(recent);
                }
            }
            if (!cleared.isEmpty()) ImStore.recent.notify(cleared);
        }
    }

    /** Tells the sender of message that the logged-in account has read it and all before it. */
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        synchronized (ImStore.LOCK) {
            if (ImStore.account == null) return ImStore.Future.failure(ImStore.CODE_NOT_LOGGED_IN);
            for (IMMessageImpl m : ImStore.history(sessionId, ImStore.account)) {
                if (m.getDirect() == MsgDirectionEnum.Out && m.getTime() <= message.getTime()) m.setRemoteRead(true);
            }
            if (sessionId.equals(ImStore.account)) {
                ImStore.receipt.notify(Collections.singletonList(new MessageReceipt(sessionId, message.getTime())));
            }
            return ImStore.Future.success(null);
        }
    }

    /** All conversations of the logged-in account, newest first. */
    public List<RecentContact> queryRecentContactsBlock() {
        synchronized (ImStore.LOCK) {
            List<RecentContact> list = new ArrayList<>();
            ImStore.Box box = ImStore.myBox();
            if (box != null) list.addAll(box.recents.values());
            Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
            return list;
        }
    }

    /**
     * Up to limit conversations after the anchor in newest-first order: after the anchor's own row
     * when it is in the list, else those not newer than its time; from the newest when it is null.
     */
    public InvocationFuture<List<RecentContact>> queryRecentContacts(RecentContact anchor, QueryDirectionEnum direction,
                                                                   int limit) {
        synchronized (ImStore.LOCK) {
            if (ImStore.account == null) return ImStore.Future.failure(ImStore.CODE_NOT_LOGGED_IN);
            List<RecentContact> all = queryRecentContactsBlock();
            int start = 0;
            if (anchor != null) {
                start = all.size();
                for (int i = 0; i < all.size(); i++) {
                    RecentContact c = all.get(i);
                    if (anchor.getContactId() != null && anchor.getContactId().equals(c.getContactId())) {
                        start = i + 1;
                        break;
                    }
                    if (c.getTime() <= anchor.getTime() && start == all.size()) start = i;
                }
            }
            return ImStore.Future.success(new ArrayList<>(all.subList(start, Math.min(all.size(), start + limit))));
        }
    }

    public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        synchronized (ImStore.LOCK) {
            ImStore.Box box = ImStore.myBox();
            // sessionType is not read here: rows are keyed by contact id alone, so a person and a
            // team with the same id share one row, while the SDK tells such conversations apart by
            // their session type.
            return box == null ? null : box.recents.get(contactId);
        }
    }

    /** A conversation row with no message; kept for the logged-in account when save is set. */
    public RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time,
                                                  boolean save) {
        synchronized (ImStore.LOCK) {
            ImStore.Recent recent = new ImStore.Recent(contactId, sessionType, time);
            ImStore.Box box = ImStore.myBox();
            if (save && box != null && contactId != null && !box.recents.containsKey(contactId)) {
                box.recents.put(contactId, recent);
                ImStore.persist();
            }
            return recent;
        }
    }

    /** Tells the recent-contact observers about the row again (after a remark or profile change). */
    public void updateRecentAndNotify(RecentContact recent) {
        ImStore.recent.notify(Collections.singletonList(recent));
    }

    /** Removes the conversation row (its messages stay) and tells the deleted-contact observers. */
    public void deleteRecentContact(String contactId, SessionTypeEnum sessionType, DeleteTypeEnum deleteType,
                                    boolean sendAck) {
        synchronized (ImStore.LOCK) {
            ImStore.Box box = ImStore.myBox();
            RecentContact removed = box == null ? null : box.recents.remove(contactId);
            if (removed != null) ImStore.recentDeleted.notify(removed);
            ImStore.persist();
        }
    }

    /** Deletes the stored messages of one conversation. */
    public void clearChattingHistory(String contactId, SessionTypeEnum sessionType) {
        synchronized (ImStore.LOCK) {
            ImStore.Box box = ImStore.myBox();
            if (box == null) return;
            box.messages.removeAll(ImStore.history(ImStore.account, contactId));
            ImStore.persist();
        }
    }

    /** The stand-in keeps one copy of the history, so this deletes the same messages. */
    public void clearServerHistory(String contactId, SessionTypeEnum sessionType) {
        clearChattingHistory(contactId, sessionType);
    }

    /** Deletes every stored message of the logged-in account, and its conversations when clearRecent. */
    public void clearMsgDatabase(boolean clearRecent) {
        synchronized (ImStore.LOCK) {
            ImStore.Box box = ImStore.myBox();
            if (box == null) return;
            box.messages.clear();
            if (clearRecent) box.recents.clear();
            ImStore.persist();
        }
    }

    public boolean isStickTopSession(String sessionId, SessionTypeEnum sessionType) {
        synchronized (ImStore.LOCK) {
            ImStore.Box box = ImStore.myBox();
            return box != null && sessionId != null && box.stickTop.containsKey(sessionId);
        }
    }

    public InvocationFuture<StickTopSessionInfo> addStickTopSession(String sessionId, SessionTypeEnum sessionType,
                                                                    String ext) {
        synchronized (ImStore.LOCK) {
            ImStore.Box box = ImStore.myBox();
            if (box == null) return ImStore.Future.failure(ImStore.CODE_NOT_LOGGED_IN);
            StickTopSessionInfo info = new StickTopSessionInfo(sessionId, sessionType);
            box.stickTop.put(sessionId, info);
            return ImStore.Future.success(info);
        }
    }

    public InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        synchronized (ImStore.LOCK) {
            ImStore.Box box = ImStore.myBox();
            if (box == null) return ImStore.Future.failure(ImStore.CODE_NOT_LOGGED_IN);
            if (box.stickTop.remove(sessionId) == null) return ImStore.Future.failure(ImStore.CODE_NOT_FOUND);
            return ImStore.Future.success(null);
        }
    }

    /** The pinned conversations, in the order they were pinned. */
    public List<StickTopSessionInfo> queryStickTopSessionBlock() {
        synchronized (ImStore.LOCK) {
            ImStore.Box box = ImStore.myBox();
            return box == null ? new ArrayList<>() : new ArrayList<>(box.stickTop.values());
        }
    }
}
