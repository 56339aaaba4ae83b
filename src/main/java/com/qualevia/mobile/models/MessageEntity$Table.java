/*
 * Column name constants for t_message_info, used by MessageEntity$Adapter as ContentValues keys
 * and as cursor column lookups; each value must equal the lower-case column name in the adapter's
 * CREATE TABLE text.
 */
package com.qualevia.mobile.models;

public final class MessageEntity$Table {

	public static final String TABLE_NAME = "t_message_info";

	public static final String ID = "id";

	public static final String MESSAGE_ID = "message_id";

	public static final String APP_ID = "app_id";

	public static final String CREATE_TIME = "create_time";

	public static final String MODIFY_TIME = "modify_time";

	public static final String VERSION = "version";

	public static final String MESSAGE_TITLE = "message_title";

	public static final String MESSAGE_CONTENT = "message_content";

	public static final String TARGET_ACTIVITY = "target_activity";

	public static final String TARGET_URL = "target_url";

	public static final String OTHER_TIPS = "other_tips";

}
