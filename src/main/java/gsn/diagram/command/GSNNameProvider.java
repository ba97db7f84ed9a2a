/*
 * Returns names for GSN notation elements: nameOf accepts only unresolved-free GSNDiagramElement
 * objects and dispatches them through a switch that names edges with nameOfEdge and decorator
 * shapes and labels with nameOfDecorator.
 */
package gsn.diagram.command;

import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNLabel;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.Switch;

/**
 * GSN 図要素の名前を返すクラス.
 * 要素の種類ごとの処理は {@link GsnNotationSwitch} に委ねる.
 *
 */
public class GSNNameProvider extends ModelConverter {
    private final Switch<String> nameSwitch = new NameSwitch();


    @Override
    public String nameOf(EObject eobj) {
        // Other objects and proxies get null.
        if (!(eobj instanceof GSNDiagramElement) || eobj.eIsProxy()) {
            return null;
        }
        return nameSwitch.doSwitch(eobj);
    }

    @Override
    public Object apply(Object input) {
        // Non-EObject input throws ClassCastException; null reaches nameOf and yields null.
        return nameOf((EObject) input);
    }

    /**
     * エッジ、デコレータ、ラベルの種類に応じて名前を求める.
     *
     */
    private class NameSwitch extends GsnNotationSwitch<String> {
        @Override
        public String caseEdge(GSNEdge edge) {
            return nameOfEdge(edge);
        }

        @Override
        public String caseDecoratorShape(GSNDecoratorShape decorator) {
            return nameOfDecorator(decorator);
        }

        @Override
        public String caseLabel(GSNLabel label) {
            return nameOfDecorator(label);
        }
    }
}
