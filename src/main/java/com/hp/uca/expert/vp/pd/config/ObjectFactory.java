package com.hp.uca.expert.vp.pd.config;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * When a JAXBContext is built from this package name, JAXB loads this registry and discovers the
 * bound types through its create methods. Classes referenced from fields of registered types are
 * found transitively, but a new type used only as a document root needs its own method here.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.hp.uca.expert.vp.pd.config
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ProblemPolicy }
     * 
     */
    public ProblemPolicy createProblemPolicy() {
        // Each method returns a fresh instance through the no-arg constructor, so the bound
        // classes must keep one.
        return new ProblemPolicy();
    }

    /**
     * Create an instance of {@link StringItem }
     * 
     */
    public StringItem createStringItem() {
        return new StringItem();
    }

    /**
     * Create an instance of {@link Actions }
     * 
     */
    public Actions createActions() {
        return new Actions();
    }

    /**
     * Create an instance of {@link CandidateVisibility }
     * 
     */
    public CandidateVisibility createCandidateVisibility() {
        return new CandidateVisibility();
    }

    /**
     * Create an instance of {@link Longs }
     * 
     */
    public Longs createLongs() {
        return new Longs();
    }

    /**
     * Create an instance of {@link Action }
     * 
     */
    public Action createAction() {
        return new Action();
    }

    /**
     * Create an instance of {@link TroubleTicket }
     * 
     */
    public TroubleTicket createTroubleTicket() {
        return new TroubleTicket();
    }

    /**
     * Create an instance of {@link BooleanItem }
     * 
     */
    public BooleanItem createBooleanItem() {
        return new BooleanItem();
    }

    /**
     * Create an instance of {@link TimeWindow }
     * 
     */
    public TimeWindow createTimeWindow() {
        return new TimeWindow();
    }

    /**
     * Create an instance of {@link Strings }
     * 
     */
    public Strings createStrings() {
        return new Strings();
    }

    /**
     * Create an instance of {@link ProblemPolicies }
     * 
     */
    public ProblemPolicies createProblemPolicies() {
        return new ProblemPolicies();
    }

    /**
     * Create an instance of {@link TroubleTicketActions }
     * 
     */
    public TroubleTicketActions createTroubleTicketActions() {
        return new TroubleTicketActions();
    }

    /**
     * Create an instance of {@link Booleans }
     * 
     */
    public Booleans createBooleans() {
        return new Booleans();
    }

    /**
     * Create an instance of {@link MainPolicy }
     * 
     */
    public MainPolicy createMainPolicy() {
        return new MainPolicy();
    }

    /**
     * Create an instance of {@link TransientFiltering }
     * 
     */
    public TransientFiltering createTransientFiltering() {
        return new TransientFiltering();
    }

    /**
     * Create an instance of {@link ProblemAlarm }
     * 
     */
    public ProblemAlarm createProblemAlarm() {
        return new ProblemAlarm();
    }

    /**
     * Create an instance of {@link TroubleTicketAction }
     * 
     */
    public TroubleTicketAction createTroubleTicketAction() {
        return new TroubleTicketAction();
    }

    /**
     * Create an instance of {@link LongItem }
     * 
     */
    public LongItem createLongItem() {
        return new LongItem();
    }

}
