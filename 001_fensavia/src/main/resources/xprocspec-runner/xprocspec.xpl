<p:declare-step version="1.0" name="runner" xmlns:p="http://www.w3.org/ns/xproc"
                xmlns:x="http://www.fensavia.org/ns/xprocspec" xmlns:cx="http://xmlcalabash.com/ns/extensions">
	<!-- Reports whether each scenario's expectations hold on its script's output. -->
	<p:input port="source"/>
	<p:output port="result"/>
	<p:import href="http://xmlcalabash.com/extension/steps/library-1.0.xpl"/>
	<p:import href="http://www.fensavia.org/xprocspec-runner/message.xpl"/>
	<p:load name="script">
		<p:with-option name="href" select="resolve-uri(/*/@script, base-uri(/*))"/>
	</p:load>
	<p:for-each>
		<p:iteration-source select="/x:description/x:scenario">
			<p:pipe step="runner" port="source"/>
		</p:iteration-source>
		<p:output port="result"/>
		<x:message name="scenario">
			<p:with-option name="message" select="concat('Scenario: ', /*/@label)"/>
		</x:message>
		<p:filter select="/*/x:call"/>
		<p:delete match="x:input"/>
		<p:rename match="x:call" new-name="cx:options"/>
		<p:rename match="x:option" new-name="cx:option" name="options"/>
		<cx:eval name="eval">
			<p:input port="pipeline"><p:pipe step="script" port="result"/></p:input>
			<p:input port="source" select="/*/x:call/x:input/*"><p:pipe step="scenario" port="result"/></p:input>
			<p:input port="options"><p:pipe step="options" port="result"/></p:input>
		</cx:eval>
		<p:xslt name="expectations">
			<p:input port="source"><p:pipe step="scenario" port="result"/></p:input>
			<p:input port="stylesheet"><p:document href="expectations.xsl"/></p:input>
			<p:input port="parameters"><p:empty/></p:input>
		</p:xslt>
		<p:xslt>
			<p:input port="source"><p:pipe step="eval" port="result"/></p:input>
			<p:input port="stylesheet"><p:pipe step="expectations" port="result"/></p:input>
			<p:input port="parameters"><p:empty/></p:input>
		</p:xslt>
	</p:for-each>
	<p:wrap-sequence wrapper="x:report"/>
</p:declare-step>
