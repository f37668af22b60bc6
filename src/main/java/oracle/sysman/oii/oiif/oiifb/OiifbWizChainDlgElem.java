package oracle.sysman.oii.oiif.oiifb;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisDlgInElem;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * A page of the wizard chain: its panel, shown in a dialog, takes the page's elements by name and
 * hands the in-out ones back to their session variables.
 */
public abstract class OiifbWizChainDlgElem
{
   protected OiicInstallSession m_session;

   private String m_sPanelClassName = null;
   private String m_sHelpKey = null;
   private String m_sTitle = null;
   private final List<OiisDlgInElem> m_oElems = new ArrayList<>();
   private final List<OiisDlgInOutElem> m_oInOutElems = new ArrayList<>();

   /**
    * @param vo  The parent object which is performing the hosting functions.
    */
   public OiifbWizChainDlgElem(OiisVariableOwner vo)
   {
      m_session = (OiicInstallSession)vo.getSession();
   }

   public void setWizPanelClassName(String sClassName)
   {
      m_sPanelClassName = sClassName;
   }

   public void setHelpKey(String sHelpKey)
   {
      m_sHelpKey = sHelpKey;
   }

   public void setTitle(String sTitle)
   {
      m_sTitle = sTitle;
   }

   /**
    * Adds a value that the panel's set method of the same name is given.
    */
   public void addInElem(OiisDlgInElem oElem)
   {
      m_oElems.add(oElem);
   }

   /**
    * Adds a value for the panel, whose get method of the same name gives the variable's new value.
    */
   public void addInOutElem(OiisDlgInOutElem oElem)
   {
      m_oElems.add(oElem);
      m_oInOutElems.add(oElem);
   }

   /**
    * Prepares the page before it is shown.
    */
   public abstract void initialize()
      throws OiifbEndIterateException;

   /**
    * @return the chain index of the page that follows.
    */
   public abstract int getNext();

   /**
    * @return true if the page is to be shown to the user.
    */
   protected boolean canShowWCDE()
   {
      return true;
   }

   /**
    * Shows the page in a modal dialog, unless in silent mode or canShowWCDE() says no; after Next,
    * writes the panel's answers to the variables.
    * @param   bBack  Whether the chain steps back to this page.
    * @return 1 if the user pressed Back, else 0.
    * @throws OiifbEndIterateException if the user closed the dialog.
    */
   public int doOperation(boolean bBack)
      throws OiifbEndIterateException
   {
      if (OiicPullSession.isSilentMode() || !canShowWCDE())
         return 0;
      try
      {
         JPanel oPanel = (JPanel)Class.forName(m_sPanelClassName).getDeclaredConstructor().newInstance();
         for (OiisDlgInElem oElem : m_oElems)
         {
            Method oSetter = findMethod(oPanel, "set" + oElem.getName(), 1);
            if (oSetter != null)
               oSetter.invoke(oPanel, new Object[] {oElem.getValue()});
         }
         if (showDialog(oPanel) == 1)
            return 1;
         for (OiisDlgInOutElem oElem : m_oInOutElems)
         {
            Method oGetter = findMethod(oPanel, "get" + oElem.getName(), 0);
            if (oGetter != null)
               setVariable(oElem.getVarName(), oGetter.invoke(oPanel));
         }
         return 0;
      }
      catch (ReflectiveOperationException e)
      {
         throw new IllegalStateException(m_sPanelClassName, e);
      }
   }

   private static Method findMethod(Object oObject, String sName, int iParameters)
   {
      for (Method oMethod : oObject.getClass().getMethods())
      {
         if (oMethod.getName().equals(sName) && (oMethod.getParameterTypes().length == iParameters))
            return oMethod;
      }
      return null;
   }

   /**
    * @return 1 for Back, 0 for Next.
    */
   private int showDialog(JPanel oPanel)
      throws OiifbEndIterateException
   {
      final JDialog oDialog = new JDialog((Frame)null, m_sTitle, true);
      final int[] aiResult = {-1};
      JPanel oButtons = new JPanel();
      String[] asButtons = {"Back", "Next"};
      for (int i = 0; i < asButtons.length; i++)
      {
         final int iResult = 1 - i;
         JButton oButton = new JButton(asButtons[i]);
         oButton.addActionListener(e -> { aiResult[0] = iResult; oDialog.dispose(); });
         oButtons.add(oButton);
      }
      oDialog.add(oPanel, BorderLayout.CENTER);
      oDialog.add(oButtons, BorderLayout.SOUTH);
      oDialog.pack();
      oDialog.setLocationRelativeTo(null);
      oDialog.setVisible(true);
      if (aiResult[0] < 0)
         throw new OiifbEndIterateException();
      return aiResult[0];
   }

   private void setVariable(String sName, Object oValue)
   {
      try
      {
         m_session.getSessionContext().getVariable(sName).setValue(oValue);
      }
      catch (OiisVarSettingException | OiifbCancelException e)
      {
         OiiolTextLogger.appendException(e);
      }
   }
}
