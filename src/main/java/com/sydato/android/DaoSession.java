package com.sydato.android;

import java.util.Map;

import org.greenrobot.greendao.b.d;
import org.greenrobot.greendao.c.a_2;
import org.greenrobot.greendao.c_2;

/**
 * Holds one DAO per entity, all bound to this session. Adding an entity needs a config field, a
 * DAO field, a line in each constructor block, a line in clear and a getter, plus the matching
 * entries in DaoMaster.
 */
public class DaoSession extends c_2 {

    private final a_2 messageDaoConfig;
    private final a_2 taskDaoConfig;
    private final a_2 mysTaskDaoConfig;
    private final a_2 alertDaoConfig;
    private final a_2 mysAlertDaoConfig;
    private final a_2 guideMenuStateDaoConfig;
    private final a_2 todoListDaoConfig;
    private final a_2 todoListDetailsDaoConfig;
    private final a_2 todoItemDaoConfig;
    private final a_2 todoItemContentDaoConfig;
    private final a_2 todoItemRankDaoConfig;
    private final a_2 myScheduleItemDaoConfig;
    private final a_2 noteDaoConfig;
    private final a_2 eventConnectionDaoConfig;
    private final a_2 adHocScheduleItemDaoConfig;
    private final a_2 billingPingDaoConfig;

    /**
     * These are final, so the DAO set is fixed for the session's life and each getter returns the
     * same instance on every call.
     */
    private final MessageDao messageDao;
    private final TaskDao taskDao;
    private final MysTaskDao mysTaskDao;
    private final AlertDao alertDao;
    private final MysAlertDao mysAlertDao;
    private final GuideMenuStateDao guideMenuStateDao;
    private final TodoListDao todoListDao;
    private final TodoListDetailsDao todoListDetailsDao;
    private final TodoItemDao todoItemDao;
    private final TodoItemContentDao todoItemContentDao;
    private final TodoItemRankDao todoItemRankDao;
    private final MyScheduleItemDao myScheduleItemDao;
    private final NoteDao noteDao;
    private final EventConnectionDao eventConnectionDao;
    private final AdHocScheduleItemDao adHocScheduleItemDao;
    private final BillingPingDao billingPingDao;

    /**
     * type is handed to every config in turn.
     */
    public DaoSession(org.greenrobot.greendao.a.a_2 db, d type, Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>, a_2>
            daoConfigMap) {
        super(db);

        // The config is read by DAO class from the map DaoMaster built. A class never registered
        // there has no entry, and the call on the missing value throws NullPointerException.
        messageDaoConfig = daoConfigMap.get(MessageDao.class).a();
        messageDaoConfig.a(type);

        taskDaoConfig = daoConfigMap.get(TaskDao.class).a();
        taskDaoConfig.a(type);

        mysTaskDaoConfig = daoConfigMap.get(MysTaskDao.class).a();
        mysTaskDaoConfig.a(type);

        alertDaoConfig = daoConfigMap.get(AlertDao.class).a();
        alertDaoConfig.a(type);

        mysAlertDaoConfig = daoConfigMap.get(MysAlertDao.class).a();
        mysAlertDaoConfig.a(type);

        guideMenuStateDaoConfig = daoConfigMap.get(GuideMenuStateDao.class).a();
        guideMenuStateDaoConfig.a(type);

        todoListDaoConfig = daoConfigMap.get(TodoListDao.class).a();
        todoListDaoConfig.a(type);

        todoListDetailsDaoConfig = daoConfigMap.get(TodoListDetailsDao.class).a();
        todoListDetailsDaoConfig.a(type);

        todoItemDaoConfig = daoConfigMap.get(TodoItemDao.class).a();
        todoItemDaoConfig.a(type);

        todoItemContentDaoConfig = daoConfigMap.get(TodoItemContentDao.class).a();
        todoItemContentDaoConfig.a(type);

        todoItemRankDaoConfig = daoConfigMap.get(TodoItemRankDao.class).a();
        todoItemRankDaoConfig.a(type);

        myScheduleItemDaoConfig = daoConfigMap.get(MyScheduleItemDao.class).a();
        myScheduleItemDaoConfig.a(type);

        noteDaoConfig = daoConfigMap.get(NoteDao.class).a();
        noteDaoConfig.a(type);

        eventConnectionDaoConfig = daoConfigMap.get(EventConnectionDao.class).a();
        eventConnectionDaoConfig.a(type);

        adHocScheduleItemDaoConfig = daoConfigMap.get(AdHocScheduleItemDao.class).a();
        adHocScheduleItemDaoConfig.a(type);

        billingPingDaoConfig = daoConfigMap.get(BillingPingDao.class).a();
        billingPingDaoConfig.a(type);

        // DAOs are built only after every config is prepared, since each constructor takes its
        // config and this session. Passing this session lets attached entities reach the other
        // DAOs to resolve relations.
        messageDao = new MessageDao(messageDaoConfig, this);
        taskDao = new TaskDao(taskDaoConfig, this);
        mysTaskDao = new MysTaskDao(mysTaskDaoConfig, this);
        alertDao = new AlertDao(alertDaoConfig, this);
        mysAlertDao = new MysAlertDao(mysAlertDaoConfig, this);
        guideMenuStateDao = new GuideMenuStateDao(guideMenuStateDaoConfig, this);
        todoListDao = new TodoListDao(todoListDaoConfig, this);
        todoListDetailsDao = new TodoListDetailsDao(todoListDetailsDaoConfig, this);
        todoItemDao = new TodoItemDao(todoItemDaoConfig, this);
        todoItemContentDao = new TodoItemContentDao(todoItemContentDaoConfig, this);
        todoItemRankDao = new TodoItemRankDao(todoItemRankDaoConfig, this);
        myScheduleItemDao = new MyScheduleItemDao(myScheduleItemDaoConfig, this);
        noteDao = new NoteDao(noteDaoConfig, this);
        eventConnectionDao = new EventConnectionDao(eventConnectionDaoConfig, this);
        adHocScheduleItemDao = new AdHocScheduleItemDao(adHocScheduleItemDaoConfig, this);
        billingPingDao = new BillingPingDao(billingPingDaoConfig, this);

        // Maps each entity class to its DAO, so the entity and the DAO on a line must belong
        // together.
        registerDao(Message.class, messageDao);
        registerDao(Task.class, taskDao);
        registerDao(MysTask.class, mysTaskDao);
        registerDao(Alert.class, alertDao);
        registerDao(MysAlert.class, mysAlertDao);
        registerDao(GuideMenuState.class, guideMenuStateDao);
        registerDao(TodoList.class, todoListDao);
        registerDao(TodoListDetails.class, todoListDetailsDao);
        registerDao(TodoItem.class, todoItemDao);
        registerDao(TodoItemContent.class, todoItemContentDao);
        registerDao(TodoItemRank.class, todoItemRankDao);
        registerDao(MyScheduleItem.class, myScheduleItemDao);
        registerDao(Note.class, noteDao);
        registerDao(EventConnection.class, eventConnectionDao);
        registerDao(AdHocScheduleItem.class, adHocScheduleItemDao);
        registerDao(BillingPing.class, billingPingDao);
    }
    
    /**
     * Calls c on every config. A config left out of this list is untouched by clear.
     */
    public void clear() {
        messageDaoConfig.c();
        taskDaoConfig.c();
        mysTaskDaoConfig.c();
        alertDaoConfig.c();
        mysAlertDaoConfig.c();
        guideMenuStateDaoConfig.c();
        todoListDaoConfig.c();
        todoListDetailsDaoConfig.c();
        todoItemDaoConfig.c();
        todoItemContentDaoConfig.c();
        todoItemRankDaoConfig.c();
        myScheduleItemDaoConfig.c();
        noteDaoConfig.c();
        eventConnectionDaoConfig.c();
        adHocScheduleItemDaoConfig.c();
        billingPingDaoConfig.c();
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public TaskDao getTaskDao() {
        return taskDao;
    }

    public MysTaskDao getMysTaskDao() {
        return mysTaskDao;
    }

    public AlertDao getAlertDao() {
        return alertDao;
    }

    public MysAlertDao getMysAlertDao() {
        return mysAlertDao;
    }

    public GuideMenuStateDao getGuideMenuStateDao() {
        return guideMenuStateDao;
    }

    public TodoListDao getTodoListDao() {
        return todoListDao;
    }

    public TodoListDetailsDao getTodoListDetailsDao() {
        return todoListDetailsDao;
    }

    public TodoItemDao getTodoItemDao() {
        return todoItemDao;
    }

    public TodoItemContentDao getTodoItemContentDao() {
        return todoItemContentDao;
    }

    public TodoItemRankDao getTodoItemRankDao() {
        return todoItemRankDao;
    }

    public MyScheduleItemDao getMyScheduleItemDao() {
        return myScheduleItemDao;
    }

    public NoteDao getNoteDao() {
        return noteDao;
    }

    public EventConnectionDao getEventConnectionDao() {
        return eventConnectionDao;
    }

    public AdHocScheduleItemDao getAdHocScheduleItemDao() {
        return adHocScheduleItemDao;
    }

    /**
     * BillingPing.__setDaoSession reads this getter to obtain its DAO when attached.
     */
    public BillingPingDao getBillingPingDao() {
        return billingPingDao;
    }

}
